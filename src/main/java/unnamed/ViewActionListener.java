/*
 * Callbacks for an action on a view, for one that carries a text payload, and for an action with
 * no view.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    void onViewAction(View view);

    void onViewActionWithText(View view, String data);

    void onAction();
}
