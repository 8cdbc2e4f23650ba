/*
 * Enters selection mode on a long press. It flags the fragment and the activity, marks every task
 * map for deletion so each row shows its delete control, and redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;

class EditModeListener implements android.widget.AdapterView.OnItemLongClickListener {

    final DownloadingFragment panel;

    EditModeListener(DownloadingFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View i, int index, long l) {
        panel.selectionMode = true;
        panel.activity.setCancelMode(true);
        for (HashMap map : (List<HashMap>) panel.items) {
            map.put(panel.adapter.isDeleteKey, "1");
        }

        panel.adapter.notifyDataSetChanged();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
