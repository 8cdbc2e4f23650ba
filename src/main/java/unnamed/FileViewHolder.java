/*
 * Caches the child views of one file row and the list position it is currently bound to.
 * FileListAdapter and its row listeners use it to reach those views without searching the layout
 * again.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder
{
    int position;

    ImageView iconView;
    TextView nameView;
    TextView timeView;
    TextView sizeView;
    ImageView moreIcon;
    TextView spaceView;
    LinearLayout moreLayout;
    Button deleteButton;
    Button renameButton;
    Button moveButton;
    Button downloadButton;
    
    final FileListAdapter adapter;

    FileViewHolder(FileListAdapter paramFileListAdapter)
    {
        this.adapter= paramFileListAdapter;
    }

}
