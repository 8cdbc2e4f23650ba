package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Posts a list as data[...] to one box path and reports code with "" on success (passing on the
 * reply, whose "data" the callback may read), the server's error text, or "error" when no JSON
 * came back.
 */
class BoxListTask implements Runnable {

	private final String path;
	private final int code;
	private final ArrayList data;
	private final ResponseCallback callback;

	BoxListTask(String path, int code, ArrayList data, ResponseCallback callback) {
		this.path = path;
		this.code = code;
		this.data = data;
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath(path);
		params.addListData(data);

		final ServerResponse response = HttpConnection.send(params);

		if (response != null && response.getJson() != null) {
			final JSONObject json = response.getJson();
			if (!"".equals(json.optString("error"))) {
				callback.onResponse(response, code, json.optString("error"));
			} else {
				callback.onResponse(response, code, "");
			}
		} else {
			callback.onResponse(response, code, "error");
		}
	}
}
