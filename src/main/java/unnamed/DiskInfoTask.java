package unnamed;

import org.json.JSONObject;

/**
 * Fetches the box's disks and RAID volume and caches them in AppState.diskStorageInfo.
 */
class DiskInfoTask implements Runnable {

	private final String diskId;
	private final ResponseCallback callback;

	DiskInfoTask(String diskId, ResponseCallback callback) {
		this.diskId = diskId;
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(1);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/storage/disk/all");
		// Null asks for all disks.
		if (diskId != null) {
			params.addParam("data[]", diskId);
		}

		final ServerResponse response = HttpConnection.send(params);

		if (response != null && response.getJson() != null) {
			final JSONObject json = response.getJson();
			if (!"".equals(json.optString("error"))) {
				callback.onResponse(null, 16716341, json.optString("error"));
			} else {
				final DiskStorageInfo info = new DiskStorageInfo();
				try {
					info.parse(json.optJSONObject("data"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppState.diskStorageInfo = info;
				callback.onResponse(null, 16716341, "");
			}
		} else {
			callback.onResponse(null, 16716341, "error");
		}
	}
}
