package unnamed;

import org.json.JSONObject;

class SwitchStatusTask implements Runnable {
	private final ResponseCallback callback;

	SwitchStatusTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/tools/switchStatus");
		ServerResponse response = HttpConnection.send(requestParams);
		// Cleared first, so a failed request leaves no cached status.
		AppState.deviceStatus = null;
		int returnCodes = 1045105;
		if (response == null || response.getJson() == null) {
			// a failed request is reported with its own code
			callback.onResponse(null, 1044754, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error"))) {
			callback.onResponse(null, returnCodes, json.optString("error"));
			return;
		}
		JSONObject data = json.optJSONObject("data");
		try {
			DeviceStatus deviceStatus = new DeviceStatus();
			// A parse failure is only printed. The callback below still reports success, with
			// deviceStatus left null.
			deviceStatus.parse(data);
			AppState.deviceStatus = deviceStatus;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onResponse(null, returnCodes, "");
		}
	}

}
