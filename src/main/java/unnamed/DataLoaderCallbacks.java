/*
 * Callbacks that create a support Loader by id and arguments, then receive its result and its
 * reset.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.Loader;

public interface DataLoaderCallbacks {
    Loader createLoader(int i, Bundle bundle);

    void onLoadFinished(Loader loader, Object obj);

    void onLoaderReset(Loader loader);
}
