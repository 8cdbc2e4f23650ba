package unnamed;

import org.json.JSONObject;

/**
 * Sends address, name and type as three "data[]" values, in that order. Only the "error" field of
 * the reply is read.
 */
class ZigbeeAllPropertiesTask implements Runnable {
	private final String address;
	private final ResponseCallback callback;
	private final String name;
	private final String type;
	
	ZigbeeAllPropertiesTask(String address, String name, String type, ResponseCallback callback) {
		this.address = address;
		this.name = name;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/process/getZigbeeAllProperties");
		requestParams.addParam("data[]", address);
		requestParams.addParam("data[]", name);
		requestParams.addParam("data[]", type);
		ServerResponse response = HttpConnection.send(requestParams);
		int returnCodes = 65057;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
		} else if (callback != null) {
			// On success the callback gets a null response, so nothing from the reply body reaches
			// the caller.
			callback.onResponse(null, returnCodes, "");
		}
	}

}
