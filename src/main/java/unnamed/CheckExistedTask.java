package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Asks which of the given sources already exist in the target folder; the answer is cached in
 * AppState.sourceFiles.
 */
class CheckExistedTask implements Runnable {

	private final ArrayList paths;
	private final ResponseCallback callback;

	CheckExistedTask(ArrayList paths, ResponseCallback callback) {
		this.paths = paths;
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/storage/checkExisted");
		params.addListData(paths);

		final ServerResponse response = HttpConnection.send(params);

		if (response != null && response.getJson() != null) {
			final JSONObject json = response.getJson();
			if (!"".equals(json.optString("error"))) {
				callback.onResponse(null, 16716353, json.optString("error"));
			} else {
				final SourceFileList files = new SourceFileList();
				try {
					// Parses the whole reply, which holds the "data" list.
					files.parse(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppState.sourceFiles = files;
				callback.onResponse(null, 16716353, "");
			}
		} else {
			callback.onResponse(null, 16716353, "error");
		}
	}
}
