/*
 * A one-second tick that reposts itself on mainHandler until the fragment removes it. Each tick
 * measures the bytes received by the app's uid since the previous tick and adds them to the
 * fragment's download total. It then writes that total into the current download row.
 */
package unnamed;

import android.net.TrafficStats;

import com.dalnofen.abox.phone.activity.MyCloudActivity;

class DownloadSpeedUpdater implements Runnable {
    final CloudSyncFragment fragment;

    DownloadSpeedUpdater(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The delta is taken before the baseline is refreshed, so each tick counts only the bytes
        // received since the previous tick.
        this.fragment.totalRxBytes = TrafficStats.getUidRxBytes(MyCloudActivity.appUid) - (this.fragment.rxBytesBaseline);
        this.fragment.rxBytesBaseline = TrafficStats.getUidRxBytes(MyCloudActivity.appUid);
        this.fragment.downloadBytes += this.fragment.totalRxBytes;
        // The bounds check skips the row when the position is -1 after a deletion or past the end
        // once the queue has finished.
        if(this.fragment.downloadPosition >= 0 && this.fragment.downloadPosition < this.fragment.downloadItems.size()) {
            this.fragment.downloadItems.get(this.fragment.downloadPosition).put("download", new StringBuilder().append(this
                    .fragment.downloadBytes).toString());
            this.fragment.downloadAdapter.notifyDataSetChanged();
        }

        this.fragment.mainHandler.postDelayed(this, 1000);
    }
}
