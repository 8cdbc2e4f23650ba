/*
 * Handles the rename button of a FileListAdapter row. It stores the holder's current position in
 * selectedPosition, then calls the shared action listener with the adapter's rename button.
 */
package unnamed;

import android.view.View;

class RenameClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    private final FileViewHolder holder;

    RenameClickListener(FileListAdapter paramFileListAdapter,
            FileViewHolder paramFileViewHolder) {
        this.adapter = paramFileListAdapter;
        this.holder = paramFileViewHolder;
    }

    @Override
    public void onClick(View paramView) {
        adapter.selectedPosition = holder.position;
        adapter.actionListener.onClick(adapter.renameButton);
    }
}
