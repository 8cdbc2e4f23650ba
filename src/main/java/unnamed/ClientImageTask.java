package unnamed;

/**
 * Fetches the picture of a network client (the box's LAN or WAN device) and saves it under
 * fileName. The callback gets code with "" once saved, or "error".
 */
class ClientImageTask implements Runnable {
	private final String imageUrl;
	private final String fileName;
	private final int code;
	private final ResponseCallback callback;

	ClientImageTask(String imageUrl, String fileName, int code, ResponseCallback callback) {
		this.imageUrl = imageUrl;
		this.fileName = fileName;
		this.code = code;
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(RequestParams.RESPONSE_TYPE_IMAGE);
		params.setEnabled(true);
		// A full URL keeps its host and path; anything else is a path under the box's image
		// folder.
		if (imageUrl.matches("^https?://.*")) {
			params.setHost(imageUrl.substring(imageUrl.indexOf("://") + 3));
		} else {
			params.setHost(ServerUrls.imageBaseUrl + imageUrl);
		}
		final ServerResponse response = HttpConnection.send(params);
		if (response != null && response.hasImageBody()) {
			FileUtils.saveFile(response.getBody(), fileName);
			callback.onResponse(response, code, "");
		} else {
			callback.onResponse(response, code, "error");
		}
	}
}
