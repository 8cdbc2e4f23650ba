package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists one folder of a box disk. The entries replace AppState's cloud file list, and
 * AppState.listedPath names the folder they belong to.
 */
class DirListTask implements Runnable {

	private final String path;
	private final ResponseCallback callback;

	DirListTask(String path, ResponseCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/storage/dir/ls");
		String tempPath = "";
		try {
			tempPath = URLEncoder.encode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		params.addParam("data[]", tempPath);

		final ServerResponse response = HttpConnection.send(params);

		if (response != null && response.getJson() != null) {
			final JSONObject json = response.getJson();
			if (!"".equals(json.optString("error"))) {
				callback.onResponse(null, 16716342, json.optString("error"));
			} else {
				AppState.clearCloudFiles();
				JSONArray files = json.optJSONArray("data");
				try {
					if (files != null) {
						for (int i = 0; i < files.length(); i++) {
							FileInfo info = new FileInfo();
							info.parse(files.getJSONObject(i));
							AppState.addCloudFile(info);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppState.listedPath = path;
				callback.onResponse(null, 16716342, "");
			}
		} else {
			callback.onResponse(null, 16716342, "error");
		}
	}
}
