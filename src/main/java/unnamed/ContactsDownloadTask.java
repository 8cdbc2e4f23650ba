package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Fetches the backed-up vCard file (synchronous/recoverContacts) and saves it as targetDir/fileName.
 */
class ContactsDownloadTask implements Runnable {

	private final String serverTime;
	private final String fileName;
	private final String targetDir;
	private final ResponseCallback callback;

	ContactsDownloadTask(String serverTime, String fileName, String targetDir,
			ResponseCallback callback) {
		this.serverTime = serverTime;
		this.fileName = fileName;
		this.targetDir = targetDir;
		this.callback = callback;
	}

	@Override
	public void run() {
		final RequestParams params = new RequestParams(2);
		params.setHost(ServerUrls.baseUrl);
		params.setEnabled(true);
		params.setPath("business/abox/synchronous/recoverContacts");
		ArrayList data = new ArrayList();
		data.add(serverTime);
		data.add(fileName);
		params.addListData(data);
		params.setTimeout(5 * 60 * 1000);

		final ServerResponse response = HttpConnection.send(params);

		// As with storage/download, the streamed reply lands in the temp file downloadFile.
		File tempCopySrc = new File(FileUtils.getTempDir() + "/" + "downloadFile");
		if (response != null && tempCopySrc.exists()) {
			new File(targetDir).mkdirs();
			boolean copied = FileUtils.copyTo(tempCopySrc, new File(targetDir, fileName).getPath());
			tempCopySrc.delete();
			callback.onResponse(response, 16716359, copied ? "" : "error");
		} else {
			callback.onResponse(response, 16716359, "error");
		}
	}
}
