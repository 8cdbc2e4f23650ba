package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * File item including file icon and name that appear in file browsing view.
 * 
 */
final class FileItemHolder {
	ImageView iconView, selectView;
	TextView nameView;
	boolean directory;
	boolean selected;
	File file;
	/**
	 * Position this holder was last bound to. getView updates it on every call.
	 */
	int position;
	final NativeFileListAdapter adapter;

	FileItemHolder(final NativeFileListAdapter adapter) {
		this.adapter = adapter;
	}
}
