/*
 * Handles the download button of a FileListAdapter row. It stores the row position, then calls the
 * shared action listener with the adapter's download button.
 */
package unnamed;

import android.view.View;

class DownloadClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;
    private final FileViewHolder holder;

    DownloadClickListener(FileListAdapter paramFileListAdapter, FileViewHolder paramFileViewHolder)
    {
        this.adapter= paramFileListAdapter;
        this.holder= paramFileViewHolder;
    }

    @Override
    public void onClick(View paramView)
    {
        adapter.selectedPosition= holder.position;
        // Fills adapter.location with x and y before the callback, so getLocation() gives this
        // button's place in the window while the listener runs.
        paramView.getLocationInWindow(adapter.location);
        adapter.actionListener.onClick(adapter.downloadButton);
    }
}
