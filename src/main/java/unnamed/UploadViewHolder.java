/*
 * Caches one upload row's views and its current position, which the delete listener reads to tell
 * the adapter which row was tapped.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.widget.RingView;

final class UploadViewHolder {
	int position;
	RingView progressRing;
	TextView nameView, sizeView, statusView;
	LinearLayout deleteLayout;
	final UploadListAdapter parent;

	UploadViewHolder(final UploadListAdapter parent) {
		this.parent = parent;
	}

}
