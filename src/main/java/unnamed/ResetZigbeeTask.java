package unnamed;

import org.json.JSONObject;

/**
 * Asks the box to reset its Zigbee network. The request takes no parameters.
 */
class ResetZigbeeTask implements Runnable {
	private final ResponseCallback callback;

	ResetZigbeeTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		// the reset request gets a longer timeout than the other requests
		requestParams.setTimeout(120000);
		requestParams.setPath("business/abox/network/zigbee/resetZigbee");
		ServerResponse response = HttpConnection.send(requestParams);
		// Failure and success report the same code. Only the message tells them apart, and an
		// empty message means success.
		int returnCodes = 1045009;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
		} else if (callback != null) {
			callback.onResponse(response, returnCodes, "");
		}
	}

}
