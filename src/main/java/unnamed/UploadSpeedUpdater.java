/*
 * A one-second tick that adds the bytes sent by the app's uid since the previous tick to the
 * fragment's upload total. It shows that total on the current upload row, then reposts itself on
 * mainHandler.
 */
package unnamed;

import android.net.TrafficStats;

import com.dalnofen.abox.phone.activity.MyCloudActivity;

class UploadSpeedUpdater implements Runnable {
    final CloudSyncFragment fragment;

    UploadSpeedUpdater(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The sent-bytes delta is held in lastSyncTime and is taken before the baseline is
        // refreshed.
        this.fragment.lastSyncTime = TrafficStats.getUidTxBytes(MyCloudActivity.appUid) -
                (this.fragment.txBytesBaseline);
        this.fragment.txBytesBaseline = TrafficStats.getUidTxBytes(MyCloudActivity.appUid);
        this.fragment.uploadBytes += this.fragment.lastSyncTime;
        // The row update is skipped when the position is -1 or past the end of the list.
        if(this.fragment.uploadPosition >= 0 && this.fragment.uploadPosition < this.fragment.uploadItems.size()) {
            this.fragment.uploadItems.get(this.fragment.uploadPosition).put("upload", new StringBuilder().append(this.fragment
                    .uploadBytes).toString());
            this.fragment.uploadAdapter.notifyDataSetChanged();
        }

        this.fragment.mainHandler.postDelayed(this, 1000);
    }
}
