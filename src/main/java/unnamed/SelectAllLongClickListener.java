/*
 * A long press on either transfer list enters select mode, marks every row of that list with "1"
 * under "delete", and refreshes its adapter. selectionMode records which list was pressed: 1 for
 * downloads, 2 for uploads.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class SelectAllLongClickListener implements AdapterView.OnItemLongClickListener {
    final CloudSyncFragment fragment;

    SelectAllLongClickListener(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        this.fragment.cloudActivity.setSelectMode(true);
        if(parent == this.fragment.downloadListView) {
            this.fragment.selectionMode = 1;
            for(HashMap item : this.fragment.downloadItems) {
                item.put("delete", "1");
            }

            this.fragment.downloadAdapter.notifyDataSetChanged();
        }
        else if(parent == this.fragment.uploadListView) {
            this.fragment.selectionMode = 2;
            for(HashMap item : this.fragment.uploadItems) {
                item.put("delete", "1");
            }

            this.fragment.uploadAdapter.notifyDataSetChanged();
        }

        // Returning false leaves the long press unconsumed, so the list's normal click handling
        // can still follow.
        return false;
    }
}
