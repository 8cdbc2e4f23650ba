package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UsbStorageTask implements Runnable {
	private final ResponseCallback callback;

	UsbStorageTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/storage/usb/all");
		ServerResponse response = HttpConnection.send(requestParams);
		// Cleared first. It also stays null when "data" is missing, even though the callback then
		// reports success.
		AppState.deviceMap = null;
		int returnCodes = 65302;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
			return;
		}
		try {
			Map<String, Object> result = new HashMap<>();
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// Disks are looked up under the keys "1" to "4". A null result leaves that key
				// out, so the cached map can have gaps, for example only "1" and "3".
				Map map = AboxApi.parseDiskMap("1", data, callback);
				if (map != null) {
					result.put("1", map);
				}
				map = AboxApi.parseDiskMap("2", data, callback);
				if (map != null) {
					result.put("2", map);
				}
				map = AboxApi.parseDiskMap("3", data, callback);
				if (map != null) {
					result.put("3", map);
				}
				map = AboxApi.parseDiskMap("4", data, callback);
				if (map != null) {
					result.put("4", map);
				}
				AppState.deviceMap = result;
			}
			if (callback != null) {
				callback.onResponse(response, returnCodes, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResponse(response, returnCodes, "error");
		}
	}

}
