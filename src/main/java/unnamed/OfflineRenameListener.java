/*
 * Handles the rename button of an OfflineFileAdapter row. It records the holder's current position
 * with setSelectedPosition, then calls the shared action listener with the adapter's rename
 * button.
 */
package unnamed;

import android.view.View;

class OfflineRenameListener implements View.OnClickListener
{
    final OfflineFileAdapter adapter;
    private final OfflineViewHolder holder;

    OfflineRenameListener(OfflineFileAdapter paramOfflineFileAdapter, OfflineViewHolder paramOfflineViewHolder)
    {
        this.adapter= paramOfflineFileAdapter;
        this.holder= paramOfflineViewHolder;
    }

    @Override
    public void onClick(View paramView)
    {
        adapter.setSelectedPosition(holder.position);
        adapter.actionListener.onClick(adapter.renameButton);
    }
}
