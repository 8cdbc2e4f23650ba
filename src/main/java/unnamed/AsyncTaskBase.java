package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Base of the task facades: execute runs each task on a worker thread, off the UI thread. The
 * tasks call back on that thread, and the callbacks post to a Handler.
 */
public class AsyncTaskBase {

	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "AsyncTaskBase");
			thread.setDaemon(true);
			return thread;
		}
	});

	protected static void execute(Runnable task) {
		executor.execute(task);
	}
}
