package unnamed;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells the given handler every ten seconds (65058) to pick up the newest location. One instance
 * serves the app; getInstance with a handler makes it the one told.
 */
public class RefreshService {

	private static RefreshService instance;
	private final long period = 10000;
	private Handler handler;
	private Timer timer;

	public static synchronized RefreshService getInstance(Handler handler) {
		if (instance == null) {
			instance = new RefreshService();
		}
		if (handler != null) {
			instance.handler = handler;
		}
		return instance;
	}

	public synchronized void startWork() {
		if (timer != null) {
			return;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (handler != null) {
					handler.sendEmptyMessage(65058);
				}
			}
		}, 0, period);
	}

	public synchronized void stopWork() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
