package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Polls the box's download list (business/abox/download/tasks) on one background thread while the
 * download screen is shown. Each reply refills AppState's download tasks and is posted to the
 * screen's progress handler with its code (65393) and result text.
 */
public final class DownloadTaskService implements Runnable, ResponseCallback {

	/** Pause between two polls, in milliseconds. */
	private static final long POLL_INTERVAL = 3000;

	private static DownloadTaskService instance;

	private Handler handler;
	private Thread worker;
	private boolean paused = false;

	private DownloadTaskService() {
	}

	/**
	 * The one service; a non-null handler becomes the one that receives the replies.
	 */
	public static synchronized DownloadTaskService getInstance(Handler handler) {
		if (instance == null) {
			instance = new DownloadTaskService();
		}
		if (handler != null) {
			instance.handler = handler;
		}
		return instance;
	}

	/**
	 * Starts polling, or polls at once when the thread already runs.
	 */
	public synchronized void startWork() {
		paused = false;
		if (worker == null || !worker.isAlive()) {
			worker = new Thread(this, "DownloadTaskService");
			worker.setDaemon(true);
			worker.start();
		} else {
			worker.interrupt();
		}
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		interruptSleep();
	}

	/**
	 * Ends the current pause between polls, so that the list is fetched again now.
	 */
	public synchronized void interruptSleep() {
		if (worker != null) {
			worker.interrupt();
		}
	}

	private synchronized boolean isPaused() {
		return paused;
	}

	@Override
	public void run() {
		while (true) {
			if (!isPaused()) {
				new FetchDownloadTasksTask(this).run();
			}
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				// woken early: poll again
			}
		}
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Handler target;
		synchronized (this) {
			target = paused ? null : handler;
		}
		if (target != null) {
			Message msg = target.obtainMessage(what, result);
			target.sendMessage(msg);
		}
	}
}
