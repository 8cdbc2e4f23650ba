package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.widget.RingView;

/**
 * Holds a row's views and the bound task's status, gid and path, refilled on each getView.
 */
final class DownloadViewHolder {

    final DownloadAdapter adapter;

    DownloadViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    String status;
    String gid;
    String path;
    TextView statusView;
    TextView nameView;
    TextView sizeView;
    TextView speedView;
    RingView ringView;
    LinearLayout deleteLayout;
}
