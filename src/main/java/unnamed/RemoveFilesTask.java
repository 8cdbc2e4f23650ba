/*
 * Posts the path list to business/abox/storage/remove and reports only the server's verdict under
 * code 16716345. The message is "" on success, the server's "error" text on a server error, or
 * "error" with no JSON reply. Nothing is cached, and each callback gets a null response.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

class RemoveFilesTask implements Runnable {

	private final ArrayList paths;
	private final ResponseCallback callback;
	
	RemoveFilesTask(ArrayList paths, ResponseCallback callback) {
		this.paths = paths;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		
		final RequestParams params = new RequestParams(1);
		
		params.setHost(ServerUrls.baseUrl);
		
		params.setEnabled(true);
		params.setPath("business/abox/storage/remove");
		
		
		
		
		params.addListData(paths);
		
		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);
		
		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			// A missing "error" key counts as success.
			if(!"".equals(json.optString("error"))) {
				callback.onResponse(null, 16716345, json.optString("error"));
			}
			else {
				callback.onResponse(null, 16716345, "");
			}
		}
		else {
			callback.onResponse(null,  16716345, "error");
		}
	}
}
