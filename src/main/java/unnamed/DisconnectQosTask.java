package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class DisconnectQosTask implements Runnable {
	private final ResponseCallback callback;
	private final String name;
	
	DisconnectQosTask(String name, ResponseCallback callback) {
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams requestParams = new RequestParams(1);
		requestParams.setHost(ServerUrls.baseUrl);
		requestParams.setEnabled(true);
		requestParams.setPath("business/abox/network/Qos/disconnect");
		try {
			// The name is URL-encoded before it is added. A null name makes encode throw.
			requestParams.addParam("data[]", URLEncoder.encode(name, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ServerResponse response = HttpConnection.send(requestParams);
		int returnCodes = 16716378;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", "error"));
		} else {
			// A "data" of "true" means success and becomes an empty message. Any other value,
			// including "" when the key is missing, is passed on as the message.
			String str = json.optString("data");
			if (str.equals("true")) {
				str = "";
			}
			if (callback != null) {
				callback.onResponse(null, returnCodes, str);
			}
		}
	}

}
