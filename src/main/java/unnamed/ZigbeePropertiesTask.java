package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

class ZigbeePropertiesTask implements Runnable {
	private final ResponseCallback callback;
	private final String deviceAddress;
	
	ZigbeePropertiesTask(String deviceAddress, ResponseCallback callback) {
		this.deviceAddress = deviceAddress;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/network/zigbee/properties");
		requestParams.addParam("data[]", deviceAddress);
		ServerResponse response = HttpConnection.send(requestParams);
		// The cached setting items are cleared before the response is checked, so any failure
		// leaves the list empty.
		AppState.clearSettingItems();
		int returnCodes = 65042;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
		} else {
			// If "data" is absent, the exception is caught below and an error is reported.
			JSONObject data = json.optJSONObject("data");
			try {
				JSONArray properties = data.optJSONArray("properties");
				if (properties != null) {
					// Null entries are skipped, and parsed items are appended in array order.
					for (int i = 0; i < properties.length(); i++) {
						JSONObject item = properties.getJSONObject(i);
						if (item != null) {
							SettingItem settingItem = new SettingItem();
							settingItem.parse(item);
							AppState.addSettingItem(settingItem);
						}
					}
				}
				// If "max_update" is absent or null, placeholderText keeps its earlier value.
				if (!data.isNull("max_update")) {
					AppState.placeholderText = data.optString("max_update", "- - -");
				}
				if (callback != null) {
					callback.onResponse(null, returnCodes, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				callback.onResponse(response, returnCodes, "error");
			}
		}
	}

}
