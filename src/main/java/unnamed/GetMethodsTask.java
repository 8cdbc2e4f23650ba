package unnamed;

import org.json.JSONObject;

/**
 * Fetches the methods of one device and caches the parsed result as AppState.deviceActions.
 */
class GetMethodsTask implements Runnable {
	private final ResponseCallback callback;
	private final String deviceId;
	
	GetMethodsTask(String deviceId, ResponseCallback callback) {
		this.deviceId = deviceId;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/process/getMethods");
		requestParams.addParam("data[]", deviceId);
		ServerResponse response = HttpConnection.send(requestParams);
		// Cleared before the response is checked, so a failed request leaves it null.
		AppState.deviceActions = null;
		int returnCodes = 65043;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
			return;
		}
		JSONObject data = json.optJSONObject("data");
		try {
			DeviceActions deviceActions = new DeviceActions();
			// If parsing throws, the exception is printed and an error is reported.
			deviceActions.parse(data);
			AppState.deviceActions = deviceActions;
			if (callback != null) {
				callback.onResponse(null, returnCodes, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResponse(response, returnCodes, "error");
		}
	}

}
