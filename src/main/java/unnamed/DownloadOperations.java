package unnamed;

import java.util.ArrayList;

/**
 * Static entry points for download requests. Each wraps its arguments in one Runnable task and
 * hands it to execute, and the callback then receives the outcome.
 */
public final class DownloadOperations extends AsyncTaskBase {

	public static void getDownloadTasks(String str, ResponseCallback callback) {
		execute(new FetchDownloadTasksTask(callback));
	}

	public static void addDownloads(ArrayList arrayList, ResponseCallback callback) {
		execute(new AddDownloadTask(arrayList, callback));
	}

	public static void getDownloadQueue(ResponseCallback callback) {
		execute(new CheckDiskUsedTask(callback));
	}

	public static void startDownloads(ArrayList arrayList, ResponseCallback callback) {
		execute(new StartDownloadTask(arrayList, callback));
	}
	
	public static void getDownloadStatus(ResponseCallback callback) {
		execute(new GlobalDownloadStatusTask(callback));
	}

	public static void pauseDownloads(ArrayList arrayList, ResponseCallback callback) {
		execute(new PauseDownloadTask(arrayList, callback));
	}

	public static void cancelDownloads(ArrayList arrayList, ResponseCallback callback) {
		execute(new RemoveDownloadTask(arrayList, callback));
	}

}
