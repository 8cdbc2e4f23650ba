package unnamed;

import org.json.JSONObject;

/**
 * Fetches device types into AppState.namedIdListCopy as a NamedIdListCopy.
 */
class DeviceTypesTask implements Runnable {

	private final ResponseCallback callback;

	DeviceTypesTask(ResponseCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(1);

		params.setHost(ServerUrls.baseUrl);

		params.setEnabled(true);
		params.setPath("business/abox/network/wifi/deviceTypes");

		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		// reset the cached result
		AppState.namedIdListCopy = null;
		
		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			if(!"".equals(json.optString("error", ""))) {
				callback.onResponse(response, 65312, json.optString("error", ""));
			}
			else {
				final NamedIdListCopy copy = new NamedIdListCopy();
				try {
					// Parses the whole reply, not a "data" member.
					copy.parse(json);
					// Stored only after a full parse. On failure it stays null and an error is
					// reported.
					AppState.namedIdListCopy = copy;
					
					if(callback != null)
					{
					callback.onResponse(response, 65312, "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onResponse(response, 65312, "error");
				}
			}
		}
		else {
			callback.onResponse(response, 65312, "error");
		}
	}

}
