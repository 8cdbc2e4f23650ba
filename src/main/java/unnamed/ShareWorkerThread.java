package unnamed;

import com.dalnofen.abox.phone.activity.ShareActivity;

/**
 * Background thread that requests statistics; its result comes back as message 63352.
 */
public class ShareWorkerThread extends Thread {
    final ShareActivity activity;
    public ShareWorkerThread(final ShareActivity obj) {
        activity = obj;
    }

    @Override
    public void run() {
        StatisticsApi.getStatistics(new ShareCallback(this));
    }
}
