/*
 * Asks the server to make a folder, sending the encoded name and parent path as two ordered data[]
 * values. It reports under code 16716343 with a null response, and the created folder's details
 * are read from AppState.fileInfo.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Creates folder name under parentPath and caches the returned FileInfo in
 * AppState.fileInfo.
 */
class CreateFolderTask implements Runnable {

	private final String name;
	private final String parentPath;
	private final ResponseCallback callback;
	
	
	CreateFolderTask(String name, String parentPath, ResponseCallback callback) {
		this.name = name;
		this.parentPath = parentPath;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		
		final RequestParams params = new RequestParams(1);
		
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/storage/dir/makeFolder");
		String tempName = "";
		String tempPath  = "";

		try {
			// URLEncoder form-encodes first, then the replaces turn "*" into %2A and "+" back into
			// a space. For example, "my file*" becomes "my+file*", then "my file%2A". An original
			// "+" was already turned into %2B, so the replace leaves it alone.
			tempName = URLEncoder.encode(name, "UTF-8")
					.replace("*", "%2A").replace("~","%7E").replace("+", " ");
		
			// The parent path gets plain form encoding only, so its spaces stay "+" and "/"
			// becomes %2F.
			tempPath = URLEncoder.encode(parentPath, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			
		}
		
		// The name must be the first data[] value and the path the second.
		params.addParam("data[]", tempName);
		params.addParam("data[]", tempPath);
		
		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		// reset the cached result
		AppState.fileInfo = null;
		
		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			if(!"".equals(json.optString("error"))) {
				callback.onResponse(null, 16716343, json.optString("error"));
			}
			else {
				final JSONObject dataobj = json.optJSONObject("data");
				
				try {
					// parse into the AppState
					final FileInfo info = new FileInfo();
					// If parsing throws, an error callback is made and AppState.fileInfo stays null.
					info.parse(dataobj);
					AppState.fileInfo = info;
					
					if(callback != null)
						callback.onResponse(null, 16716343, "");
				} catch (Exception e) {
					e.printStackTrace();
					if(callback != null)
						callback.onResponse(null, 16716343, "error");
				}
			}
			
			
		}
		else {
			callback.onResponse(null, 16716343, "error");
		}
	}
}
