/*
 * Long press on any finished-download row enters selection mode: it flags the fragment, switches
 * the activity to cancel mode, marks every row for deletion and redraws.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.Map;

class DownloadedLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadedFragment owner;

    DownloadedLongClickListener(DownloadedFragment owner) {
        this.owner = owner;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        owner.selectionMode = true;
        owner.activity.setCancelMode(true);
        Iterator it = owner.items.iterator();
        while (it.hasNext()) {
            Map item = (Map)it.next();
            item.put("isDelete", "1");
        }
        owner.adapter.notifyDataSetChanged();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
