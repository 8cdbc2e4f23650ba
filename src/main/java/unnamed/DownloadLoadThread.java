/*
 * Runs one load step in the background. With needLoad set it requests the download queue, whose
 * reply goes through DownloadLoadCallback; otherwise it only asks the activity to fetch task
 * counts.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.DownloadActivity;

public class DownloadLoadThread extends Thread {
	private final boolean needLoad;
	
	final DownloadActivity activity;
	
	public DownloadLoadThread(final DownloadActivity activity, 
			final boolean load) {
		this.activity=activity;
		this.needLoad = load;
	}

	@Override
	public void run() {
		if (needLoad) {
			DownloadOperations.getDownloadQueue(new DownloadLoadCallback(this));
		} else {
			DownloadActivity.triggerFetchCounts(activity);
		}
	}
}
