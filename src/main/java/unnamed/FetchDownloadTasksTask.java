package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the download list and rebuilds the cached copy in AppState, with one DownloadTask2 per
 * array entry.
 */
class FetchDownloadTasksTask implements Runnable {
	private final ResponseCallback callback;
	
	FetchDownloadTasksTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/download/tasks");
		requestParams.addParam("data[]", "32768");
		ServerResponse response = HttpConnection.send(requestParams);
		// The list is cleared before the response is checked, so any failure leaves it empty.
		AppState.clearDownloadTasks();
		int returnCodes = 65393;
		if (response == null || response.getJson() == null) {
			callback.onResponse(null, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if ("".equals(json.optString("error"))) {
			JSONArray tasks = json.optJSONArray("data");
			try {
				if (tasks != null) {
					// If one entry fails to parse, the loop stops. Entries added so far stay, and
					// an error is reported.
					for (int i = 0; i < tasks.length(); i++) {
						DownloadTask2 downloadTask = new DownloadTask2();
						downloadTask.parse(tasks.getJSONObject(i));
						AppState.addDownloadTask(downloadTask);
					}
				}
				if (callback != null) {
					callback.onResponse(null, returnCodes, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onResponse(null, returnCodes, "error");
			}
		} else {
			callback.onResponse(null, returnCodes, json.optString("error"));
		}
	}

}
