package unnamed;

import org.json.JSONObject;

/**
 * Sends port and then value as two "data[]" parameters.
 */
class UsbSwitchPortTask implements Runnable {
	private final ResponseCallback callback;
	private final String port;
	private final String value;

	UsbSwitchPortTask(String port, String value, ResponseCallback callback) {
		this.port = port;
		this.value = value;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/storage/usb/switchPort");
		requestParams.addParam("data[]", port);
		requestParams.addParam("data[]", value);
		ServerResponse response = HttpConnection.send(requestParams);
		// Success and server errors share this code. An empty message means success, and "error"
		// means no usable reply.
		int returnCodes = 16716370;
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
