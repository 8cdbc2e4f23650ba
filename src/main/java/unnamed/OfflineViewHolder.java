/*
 * Holds the child views of one offline row, the File it currently shows and its list position.
 * OfflineFileAdapter.getView rewrites the File and position each time the row is bound.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

final class OfflineViewHolder
{
    int position;

    File file;

    ImageView moreIcon;
    TextView nameView;
    TextView timeView;
    TextView sizeView;
    LinearLayout moreLayout;
    Button deleteButton;
    Button renameButton;
    Button openButton;
    Button shareButton;

    final OfflineFileAdapter adapter;

    OfflineViewHolder(OfflineFileAdapter paramOfflineFileAdapter)
    {
        this.adapter= paramOfflineFileAdapter;
    }
}
