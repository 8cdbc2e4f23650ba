/*
 * Fetches the clients of one Wi-Fi entry from business/abox/network/wifi/allInfoOf, sending name
 * as the only data[] value. It rebuilds the AppState Wi-Fi client store, keyed by each client's
 * MAC. Results go to the callback under code 65300, with a null response on success and the
 * response object on failure.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

class WifiAllInfoOfTask implements Runnable {

	private final String name;
	private final ResponseCallback callback;

	WifiAllInfoOfTask(String name, ResponseCallback callback){
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void run() {

		final RequestParams params = new RequestParams(1);

		params.setHost(ServerUrls.baseUrl);

		params.setEnabled(true);
		params.setPath("business/abox/network/wifi/allInfoOf");
		
		params.addParam("data[]", name);
		
		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		// reset the cached result
		AppState.clearWifiClients();
		
		// The store was emptied before any outcome is checked, so network and server errors also
		// leave it empty.
		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			if(!"".equals(json.optString("error", ""))) {
				callback.onResponse(response, 65300, json.optString("error", ""));
			}
			else {
				
				final JSONObject jsonObject = json.optJSONObject("data");
				try {
					
					// A reply without a "data" object is reported as success with an empty store.
					if(jsonObject == null)
					{
						if(callback != null)
						{
						callback.onResponse(null, 65300, "");
						}
					}
					else
					{
						final JSONArray clients = jsonObject.optJSONArray("clients");
						// A missing "clients" array likewise gives success with no clients stored.
						if(clients != null)
							for(int i = 0; i< clients.length(); i++) {
								final WifiClient wifiClient = new WifiClient();
								
								// If one client fails to parse, the store is cleared
								// and an error is reported.
								wifiClient.parse(clients.getJSONObject(i));
								
								AppState.addWifiClient(wifiClient.getMac(), wifiClient);
							}
						
						if(callback != null)
						{
						callback.onResponse(null, 65300, "");
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					AppState.clearWifiClients();
					if(callback != null)
					{
					callback.onResponse(response, 65300, "error");
					}
				}
				
			}
		}
		else {
			callback.onResponse(response, 65300, "error");
		}
	}
}
