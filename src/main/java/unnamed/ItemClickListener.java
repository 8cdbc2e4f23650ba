/*
 * Handles taps on list rows. A row whose "more" value is "1" is set back to "0" and the list is
 * redrawn. Any other row has its file opened through the intent that FileNameUtils builds. It
 * reads the fragment's items directly, so position must index the same list the adapter shows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.HashMap;

class ItemClickListener
        implements AdapterView.OnItemClickListener {
    final CloudOfflineFragment outerFragment;

    ItemClickListener(CloudOfflineFragment paramCloudOfflineFragment) {
        this.outerFragment = paramCloudOfflineFragment;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong) {
        HashMap localHashMap1 = (HashMap) outerFragment.items.get(position);
        outerFragment.adapter.getClass();
        // refreshList always writes "0", so only a value set to "1" somewhere else takes this
        // branch.
        if ("1".equals((String) localHashMap1.get("more"))) {
            HashMap localHashMap2 = (HashMap) outerFragment.items.get(position);
            outerFragment.adapter.getClass();
            localHashMap2.put("more", "0");
            outerFragment.adapter.notifyDataSetChanged();
        } else {
            HashMap m = (HashMap) outerFragment.items.get(position);
            outerFragment.adapter.getClass();

            Intent intent = FileNameUtils.getOpenFileIntent((File) m.get("file"));

            this.outerFragment.getActivity().startActivity(intent);
        }
    }
}
