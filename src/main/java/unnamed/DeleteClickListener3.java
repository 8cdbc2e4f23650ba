/*
 * Handles the delete button of a FileListAdapter row. It records the row's current position as the
 * adapter's selection, then calls the shared action listener with the adapter's delete button.
 */
package unnamed;

import android.view.View;

class DeleteClickListener3 implements View.OnClickListener {
    final FileListAdapter adapter;
    private final FileViewHolder holder;

    DeleteClickListener3(FileListAdapter paramFileListAdapter,
            FileViewHolder paramFileViewHolder) {
        this.adapter = paramFileListAdapter;
        this.holder = paramFileViewHolder;
    }

    @Override
    public void onClick(View paramView)
    {
        adapter.selectedPosition = holder.position;
        adapter.actionListener.onClick(adapter.deleteButton);
    }
}
