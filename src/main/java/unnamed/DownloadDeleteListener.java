/*
 * Handles the delete area of a DownloadListAdapter row. It sets the adapter's selected position to
 * the row the holder is bound to, then calls the shared action listener with the adapter's action
 * button.
 */
package unnamed;

import android.view.View;

class DownloadDeleteListener implements View.OnClickListener
{
    final DownloadListAdapter adapter;
    private final DownloadViewHolder holder;

    DownloadDeleteListener(DownloadListAdapter paramDownloadListAdapter, DownloadViewHolder paramDownloadViewHolder)
    {
        this.adapter= paramDownloadListAdapter;
        this.holder= paramDownloadViewHolder;
    }

    @Override
    public void onClick(View paramView)
    {
        adapter.setSelectedPosition(holder.position);
        adapter.actionListener.onClick(adapter.actionButton);
    }
}
