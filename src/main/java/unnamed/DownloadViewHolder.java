package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.widget.RingView;

/**
 * Holds a row's views and the bound task's status, gid and path, refilled on each getView.
 * DownloadListAdapter's rows use the position and progressRing, which is rewritten on each bind.
 */
final class DownloadViewHolder {

    final DownloadAdapter adapter;
    final DownloadListAdapter listAdapter;

    DownloadViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
        this.listAdapter = null;
    }

    DownloadViewHolder(DownloadListAdapter paramDownloadListAdapter) {
        this.adapter = null;
        this.listAdapter = paramDownloadListAdapter;
    }

    int position;

    String status;
    String gid;
    String path;
    TextView statusView;
    TextView nameView;
    TextView sizeView;
    TextView speedView;
    RingView ringView;
    RingView progressRing;
    LinearLayout deleteLayout;
}
