/*
 * Requests business/abox/allInfo and reports to the callback under code 65303. The message is
 * empty on success, the server's "error" text on a server error, or "error" when no JSON body
 * comes back.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Fetches the "data" member into AppState.systemStatus as a SystemStatus.
 */
class AllInfoTask implements Runnable {
	private final ResponseCallback callback;

	AllInfoTask(ResponseCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(1);

		params.setHost(ServerUrls.baseUrl);

		params.setEnabled(true);
		params.setPath("business/abox/allInfo");

		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		// reset the cached result
		AppState.systemStatus = null;
		if(response != null && response.getJson() != null) {

			final JSONObject json = response.getJson();

			// A missing "error" key reads as "" and is treated as success.
			if(!"".equals(json.optString("error", ""))) {
				callback.onResponse(response, 65303, json.optString("error", ""));
			}
			else {
				try {
					// parse the data into AppState
					final SystemStatus status = new SystemStatus();
					status.parse(json.optJSONObject("data"));;
					AppState.systemStatus = status;
				} catch(Exception e) {
					e.printStackTrace();
				}
				// This is reached even when parsing threw, so a success call can leave
				// AppState.systemStatus null.
				if(callback != null){
					callback.onResponse(response, 65303, "");
				}
			}
		}
		else {
			callback.onResponse(response, 65303, "error");
		}
	}
}
