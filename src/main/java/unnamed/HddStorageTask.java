package unnamed;

import org.json.JSONObject;

class HddStorageTask implements Runnable {
	private final ResponseCallback callback;

	HddStorageTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/storage/hdd/all");
		ServerResponse response = HttpConnection.send(requestParams);
		// Cleared first, so a failed request leaves no cached storage info.
		AppState.storageInfo = null;
		// The same value is used by NetworkStatusTask, so a callback serving both cannot tell them
		// apart by code.
		int returnCodes = 65303;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
		} else {
			try {
				StorageInfo storageInfo = new StorageInfo();
				// A parse failure is only printed. The callback below still reports success.
				storageInfo.parse(json.optJSONObject("data"));
				AppState.storageInfo = storageInfo;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (callback != null) {
				callback.onResponse(response, returnCodes, "");
			}
		}
	}
	
}
