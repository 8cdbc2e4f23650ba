package unnamed;

import android.os.Bundle;

/**
 * Creates a DataLoader by id and receives its result or reset.
 */
public interface DataLoaderCallbacks {
    DataLoader createLoader(int i, Bundle bundle);

    void onLoadFinished(DataLoader loader, Object obj);

    void onLoaderReset(DataLoader loader);
}
