package unnamed;

import org.json.JSONObject;

/**
 * Sends the requested engine state as a single "data[]" value.
 */
class TurnEngineTask implements Runnable {
	private final ResponseCallback callback;
	private final String engineState;
	
	TurnEngineTask(String engineState, ResponseCallback callback) {
		this.engineState = engineState;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/process/turnEngine");
		requestParams.addParam("data[]", engineState);
		ServerResponse response = HttpConnection.send(requestParams);
		// Success and server errors share this code. An empty message means success, and "error"
		// means no usable reply.
		int returnCodes = 16716372;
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
