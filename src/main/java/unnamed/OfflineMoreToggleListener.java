/*
 * Toggles the action panel of one OfflineFileAdapter row when its arrow is tapped, and keeps that
 * row's "more" entry in step with the panel.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.HashMap;

class OfflineMoreToggleListener implements View.OnClickListener {
    final OfflineFileAdapter adapter;
    private final OfflineViewHolder holder;

    OfflineMoreToggleListener(OfflineFileAdapter paramOfflineFileAdapter,
            OfflineViewHolder paramOfflineViewHolder) {
        this.adapter = paramOfflineFileAdapter;
        this.holder = paramOfflineViewHolder;
    }

    public void onClick(View paramView) {
        
        // Opening clears "more" on every map, so other open panels fold when the list rebinds
        // after notifyDataSetChanged. It then sets this row to "1" so the rebind keeps it open.
        if ("0".equals(((HashMap<String, Object>) this.adapter.items.get(this.holder.position)).get(this.adapter.moreKey))) {
            for (HashMap map : this.adapter.items)
                map.put(this.adapter.moreKey, "0");

            this.adapter.notifyDataSetChanged();
            this.holder.moreLayout.setVisibility(View.VISIBLE);
            this.holder.moreIcon.setImageResource(R.drawable.arrow_4_b);
            this.adapter.items.get(this.holder.position).put(
                    this.adapter.moreKey, "1");

            if (this.adapter.listView != null)
            {
                // Scrolls when a row opens on the last or second-to-last visible line. If rows 4
                // to 9 are visible, tapping 9 selects 6 and tapping 8 selects 5, which brings the
                // panel into view.
                if (this.holder.position == this.adapter.listView.getLastVisiblePosition()) {
                    this.adapter.listView.setSelection(this.adapter.listView.getFirstVisiblePosition() + 2);
                    return;
                }
                
                if (this.holder.position == this.adapter.listView.getLastVisiblePosition() - 1) {
                    this.adapter.listView.setSelection(this.adapter.listView.getFirstVisiblePosition() + 1);
                    return;
                }
                
                return;
            }
            
            return;
        }

        // Folding changes only this row's panel, icon and flag.
        this.holder.moreLayout.setVisibility(View.GONE);
        this.holder.moreIcon.setImageResource(R.drawable.arrow_4_a);
        this.adapter.items.get(this.holder.position).put(this.adapter.moreKey,"0");
    }
}
