/*
 * On click, marks the holder's row as the adapter's selected position, then forwards the click to
 * the adapter's action listener with its action button.
 */
package unnamed;

import android.view.View;

class UploadDeleteListener implements View.OnClickListener {
	private final UploadViewHolder viewHolder;
	final UploadListAdapter parent;

	UploadDeleteListener(final UploadListAdapter parent,
			final UploadViewHolder viewHolder) {
		this.parent = parent;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		parent.setSelectedPosition(viewHolder.position);
		parent.actionListener.onClick(parent.actionButton);
	}
}
