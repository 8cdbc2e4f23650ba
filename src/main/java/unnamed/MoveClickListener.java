/*
 * Handles the move button of a FileListAdapter row. It stores the row position in
 * selectedPosition, then calls the shared action listener with the adapter's move button.
 */
package unnamed;

import android.view.View;

class MoveClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;
    private final FileViewHolder holder;

    MoveClickListener(FileListAdapter paramFileListAdapter, FileViewHolder paramFileViewHolder)
    {
        this.adapter= paramFileListAdapter;
        this.holder= paramFileViewHolder;
    }

    @Override
    public void onClick(View paramView)
    {
        adapter.selectedPosition= holder.position;
        adapter.actionListener.onClick(adapter.moveButton);
    }
}
