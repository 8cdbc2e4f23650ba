package unnamed;

import org.json.JSONObject;

class ZigbeeDeviceTypesTask implements Runnable {
	private final ResponseCallback callback;

	ZigbeeDeviceTypesTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/network/zigbee/deviceTypes");
		ServerResponse response = HttpConnection.send(requestParams);
		// Cleared before the response is checked, so a failed request leaves no device type list.
		AppState.idNameList = null;
		int returnCodes = 65313;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error"));
		} else {
			ZigbeeDeviceTypes deviceTypes = new ZigbeeDeviceTypes();
			try {
				// The whole reply object is parsed here, not its "data" member.
				deviceTypes.parse(json);
				AppState.idNameList = deviceTypes;
				if (callback != null) {
					callback.onResponse(response, returnCodes, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onResponse(response, returnCodes, "error");
			}
		}
	}

}
