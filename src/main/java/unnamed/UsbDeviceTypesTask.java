package unnamed;

import org.json.JSONObject;

/**
 * Fetches USB device types into AppState.namedIdList as a NamedIdList.
 */
class UsbDeviceTypesTask implements Runnable {

	private final ResponseCallback callback;

	UsbDeviceTypesTask(ResponseCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(1);

		params.setHost(ServerUrls.baseUrl);

		params.setEnabled(true);
		params.setPath("business/abox/storage/usb/deviceTypes");

		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		// reset the cached result
		AppState.namedIdList = null;
		
		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			if(!"".equals(json.optString("error", ""))) {
				// Uses the one-argument optString here, so the message relies on that method's
				// default for a missing key.
				callback.onResponse(response, 65319, json.optString("error"));
			}
			else {
				final NamedIdList copy = new NamedIdList();
				try {
					// Parses the whole reply, not a "data" member.
					copy.parse(json);
					// Set only after a full parse. On failure it stays null and an error is
					// reported.
					AppState.namedIdList = copy;
					
					if(callback != null)
					{
					callback.onResponse(response, 65319, "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onResponse(response, 65319, "error");
				}
			}
		}
		else {
			callback.onResponse(response, 65319, "error");
		}
	}

}
