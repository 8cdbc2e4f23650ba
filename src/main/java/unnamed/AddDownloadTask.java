package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Sends the list through addListData. The callback always gets a null response, so only the code
 * and message carry the result.
 */
class AddDownloadTask implements Runnable {
	private final ArrayList downloads;
	private final ResponseCallback callback;
	
	AddDownloadTask(ArrayList downloads, ResponseCallback callback) {
		this.downloads = downloads;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/download/add");
		requestParams.addListData(downloads);
		ServerResponse response = HttpConnection.send(requestParams);
		int returnCodes = 65395;
		if (response == null || response.getJson() == null) {
			callback.onResponse(null, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		// A missing "error" key counts as success, since optString returns "" for it.
		if ("".equals(json.optString("error"))) {
			if (callback != null) {
				callback.onResponse(null, returnCodes, "");
			}
		} else {
			callback.onResponse(null, returnCodes, json.optString("error"));
		}
	}

}
