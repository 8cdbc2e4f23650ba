/*
 * Posts the path list to business/abox/storage/dir/containsSharedDir and parses the whole JSON
 * reply, not a "data" member, into the cache. Results go to the callback under code 16716344 with
 * a null response, so listeners read AppState.stringList instead.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Sends the given paths and caches the parsed StringListData in AppState.stringList.
 */
class ContainsSharedDirTask implements Runnable {

	private final ArrayList paths;
	private final ResponseCallback callback;
	
	ContainsSharedDirTask(ArrayList paths, ResponseCallback callback) {
		this.paths = paths;
		this.callback = callback;
	}

	@Override
	public void run() {

		final RequestParams params = new RequestParams(1);
		
		params.setHost(ServerUrls.baseUrl);
		
		params.setEnabled(true);
		params.setPath("business/abox/storage/dir/containsSharedDir");
		
		
		
		
		params.addListData(paths);
		
		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);
		
		// reset the cached result
		AppState.stringList = null;
		
		
		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			// optString with no default returns "" for a missing key, so only a non-empty server
			// error takes this path.
			if(!"".equals(json.optString("error"))) {
				callback.onResponse(null, 16716344, json.optString("error"));
			}
			else {
				try {
					// parse into the AppState
					final StringListData data = new StringListData();
					
					data.parse(json);
					
					// Assigned only after parse returns. A failed parse leaves the cache null, and
					// the callback gets "error" instead of success.
					AppState.stringList = data;
					
					if(callback != null) {
						callback.onResponse(null, 16716344, "");
					}
				} catch(Exception e) {
					e.printStackTrace();
					if(callback != null) {
						callback.onResponse(null, 16716344, "error");
					}
				}
			}
		}
		else {
			callback.onResponse(null, 16716344, "error");
		}
	}
}
