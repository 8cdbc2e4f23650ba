package unnamed;

import android.util.Log;

import org.json.JSONObject;

/**
 * Fetches the state of all interfaces in one request. It caches one parsed object per section in
 * AppState.
 */
class NetworkStatusTask implements Runnable {
	private final ResponseCallback callback;

	NetworkStatusTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/tools/allIfClients");
		ServerResponse response = HttpConnection.send(requestParams);
		// All five cached objects are reset before the response is checked, so after any failure
		// they stay null.
		AppState.networkInfo = null;
		AppState.trafficStats = null;
		AppState.clientCountResult = null;
		AppState.clientCountInfo = null;
		AppState.clientCountBreakdown = null;
		int returnCodes = 65303;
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
		if (data == null) {
			Log.e("WebOpertions", "getStatusSync_NetStatusData json == null");
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		// Each section is parsed in its own try. A missing or bad section leaves only its own
		// field null, and the other sections still fill in.
		JSONObject section = data.optJSONObject("wan");
		try {
			NetworkInfo2 networkInfo = new NetworkInfo2();
			networkInfo.parse(section);
			AppState.networkInfo = networkInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		section = data.optJSONObject("lan");
		try {
			TrafficStats2 trafficStats = new TrafficStats2();
			trafficStats.parse(section);
			AppState.trafficStats = trafficStats;
		} catch (Exception e) {
			e.printStackTrace();
		}
		section = data.optJSONObject("usb");
		try {
			ClientCountInfo clientCountInfo = new ClientCountInfo();
			clientCountInfo.parse(section);
			AppState.clientCountInfo = clientCountInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		section = data.optJSONObject("zigbee");
		try {
			ClientCountResult clientCountResult = new ClientCountResult();
			clientCountResult.parse(section);
			AppState.clientCountResult = clientCountResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		section = data.optJSONObject("wifi");
		try {
			ClientCountBreakdown clientCountBreakdown = new ClientCountBreakdown();
			clientCountBreakdown.parse(section);
			AppState.clientCountBreakdown = clientCountBreakdown;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even when some sections failed to parse. The full response and an empty message
		// are passed on.
		if (callback != null) {
			callback.onResponse(response, returnCodes, "");
		}
	}

}
