/*
 * Forwards a click on any view to the fragment's onSaveClicked.
 */
package unnamed;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ZigbeeRemoteFragment fragment;

    RefreshClickListener(ZigbeeRemoteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        fragment.onSaveClicked();
    }
}
