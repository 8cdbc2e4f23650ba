package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Sends the whole list through addListData as the data of a single method call.
 */
class CallMethodTask implements Runnable {
	private final ResponseCallback callback;
	private final ArrayList newValue;

	CallMethodTask(ArrayList newValue, ResponseCallback callback) {
		this.newValue = newValue;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/process/callMethod");
		requestParams.addListData(newValue);
		ServerResponse response = HttpConnection.send(requestParams);
		int returnCodes = 65044;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
		} else if (callback != null) {
			// On success the full response is handed back, so the caller can read what the method
			// returned.
			callback.onResponse(response, returnCodes, "");
		}
	}

}
