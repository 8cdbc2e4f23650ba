/*
 * Requests business/tools/hostUsage and reports under code 65298 with a null response, so
 * listeners read the parsed figures from AppState.resourceUsage.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Fetches host usage into AppState.resourceUsage.
 */
class HostUsageTask implements Runnable {

	private final ResponseCallback callback;
	
	HostUsageTask(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		final RequestParams params = new RequestParams(1);

		params.setHost(ServerUrls.baseUrl);

		params.setEnabled(true);
		params.setPath("business/tools/hostUsage");

		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		// reset the cached result
		AppState.resourceUsage = new ResourceUsage();
		
		// The cache was reset to an empty ResourceUsage rather than null, so after a network or
		// server error readers find an empty object, not null.
		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			if(!"".equals(json.optString("error", ""))) {
				callback.onResponse(null, 65298, json.optString("error", ""));
			}
			else {
				final JSONObject jsonObject = json.optJSONObject("data");
				try {
					// parse the data into AppState
					final ResourceUsage res = new ResourceUsage();
					res.parse(jsonObject);
					
					AppState.resourceUsage = res;
					
					
					
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				// Success is reported even when parse threw; in that case the cache keeps the
				// fresh empty ResourceUsage.
				if(callback != null)
				{
				callback.onResponse(null, 65298, "");
				}
			}
		}
		else {
			callback.onResponse(null, 65298, "error");
		}
	}

}
