/*
 * Opens or folds the button panel of one FileListAdapter row when its arrow is tapped, and keeps
 * the "more" values in the adapter's maps in step with what is shown.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.HashMap;

class MoreToggleListener implements View.OnClickListener
{
    final FileListAdapter adapter;
    private final FileViewHolder holder;

    MoreToggleListener(FileListAdapter paramFileListAdapter, FileViewHolder paramFileViewHolder)
    {
        this.adapter= paramFileListAdapter;
        this.holder= paramFileViewHolder;
    }
    
    public void onClick(View paramView)
    {
        // A closed row opens. First every map is reset to "0", so any other open panel folds on
        // the rebind that notifyDataSetChanged schedules. Then this row is marked "1", so that
        // rebind keeps it open.
        if ("0".equals(((HashMap<String, String>)this.adapter.items.get(this.holder.position)).get(this.adapter.moreKey)))
        {
            for (HashMap<String, String> map : this.adapter.items)
                map.put(this.adapter.moreKey, "0");
            
            this.adapter.notifyDataSetChanged();
            this.holder.moreLayout.setVisibility(View.VISIBLE);
            this.holder.moreIcon.setImageResource(R.drawable.arrow_4_b);
            this.adapter.items.get(this.holder.position).put(this.adapter.moreKey, "1");
            
            if (this.adapter.listView == null)
                return;
            
            // Scrolls down so a panel opened near the bottom can be seen. With rows 10 to 16
            // visible, tapping row 16 selects row 12, and tapping row 15 selects row 11.
            if (this.holder.position == this.adapter.listView.getLastVisiblePosition())
            {
                this.adapter.listView.setSelection(this.adapter.listView.getFirstVisiblePosition() + 2);
                return;
            }
            
            if (this.holder.position == this.adapter.listView.getLastVisiblePosition() - 1)
            {
                this.adapter.listView.setSelection(this.adapter.listView.getFirstVisiblePosition() + 1);
                return;
            }
            
        return;
        }

        // Folding an open row changes only that row.
        this.holder.moreLayout.setVisibility(View.GONE);
        this.adapter.items.get(this.holder.position).put(this.adapter.moreKey, "0");
        this.holder.moreIcon.setImageResource(R.drawable.arrow_4_a);
    }
}
