/*
 * Sends the old and new names to business/abox/storage/rename and reports under code 16716352 with
 * a null response; nothing is cached.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class RenameFileTask implements Runnable {

	private final String oldName;
	private final String newName;
	private final ResponseCallback callback;

	RenameFileTask(String oldName, String newName, ResponseCallback callback){
		this.oldName = oldName;
		this.newName = newName;
		this.callback = callback;
	}

	@Override
	public void run() {

		final RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/storage/rename");
		String oldNameTemp = "";
		String newNameTemp = "";

		try {
			// Both names get the same encoding as folder names. For example, "a b~" becomes
			// "a+b%7E" from URLEncoder, then "a b%7E" after the "+" replace.
			oldNameTemp = URLEncoder.encode(this.oldName, "UTF-8")
					.replace("*", "%2A").replace("~","%7E").replace("+", " ");

			newNameTemp = URLEncoder.encode(this.newName, "UTF-8")
					.replace("*", "%2A").replace("~","%7E").replace("+", " ");
		} catch (UnsupportedEncodingException e) {
		}

		// The old name is added first and the new name second, so these two lines must keep their
		// order.
		params.addParam("data[]", oldNameTemp);
		params.addParam("data[]", newNameTemp);

		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		if(response != null && response.getJson() != null) {

			final JSONObject json = response.getJson();

			if(!"".equals(json.optString("error"))) {
				callback.onResponse(null, 16716352, json.optString("error"));
			}
			else {
				callback.onResponse(null, 16716352, "");
			}
		}
		else {
			callback.onResponse(null, 16716352, "error");
		}
	}
}
