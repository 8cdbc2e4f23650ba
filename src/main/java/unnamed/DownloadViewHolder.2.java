package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.widget.RingView;

/**
 * Holds the child views of one download row and its position, which is rewritten on each bind.
 */
final class DownloadViewHolder
{
    int position;

    TextView nameView;
    TextView sizeView;
    TextView statusView;
    RingView progressRing;
    LinearLayout deleteLayout;
    
    final DownloadListAdapter adapter;

    DownloadViewHolder(DownloadListAdapter paramDownloadListAdapter)
    {
        this.adapter= paramDownloadListAdapter;
    }
}
