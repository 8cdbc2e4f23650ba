package unnamed;

import org.json.JSONObject;

class HostnameTask implements Runnable {
	private final ResponseCallback callback;

	HostnameTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/hostname");
		ServerResponse response = HttpConnection.send(requestParams);
		// The default title is set before the result is known, so it remains after any failure.
		AppState.appTitle = "My AmazingBOX";
		int returnCodes = 16716386;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", "error"));
		} else {
			// If "data" is missing, the title becomes "".
			AppState.appTitle = json.optString("data");
			if (callback != null) {
				callback.onResponse(null, returnCodes, "");
			}
		}
	}

}
