/*
 * Posts the path list to business/abox/storage/download, then looks for the body in a fixed temp
 * file named downloadFile and copies it to targetDir/fileName. Reports under code 16716355: "" on
 * success, "interrupt" when the response error is "Socket closed", and "error" otherwise.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

class DownloadFileTask implements Runnable {

	private final ArrayList paths;
	private final ResponseCallback callback;
	private final String targetDir;
	private final String fileName;

	DownloadFileTask(ArrayList paths, ResponseCallback callback, String targetDir, String fileName) {
		this.paths = paths;
		this.callback = callback;
		this.targetDir = targetDir;
		this.fileName = fileName;
	}

	@Override
	public void run() {

		final RequestParams params = new RequestParams(2);

		params.setHost(ServerUrls.baseUrl);

		params.setPath("business/abox/storage/download");




		params.addListData(paths);
		// Timeout is 5*60*1000 = 300000, longer than the other requests because whole files are
		// transferred.
		params.setTimeout(5*60*1000);
		// HTTP call to server
		final ServerResponse response = HttpConnection.send(params);

		if(response != null) {
			File tempCopySrc = new File(FileUtils.getTempDir() + "/" + "downloadFile" );
			// The JSON body is never checked; whether the temp file exists alone decides success.
			if(tempCopySrc.exists()){
				if ("Socket closed".equals(response.getError())){
					tempCopySrc.delete();
					callback.onResponse(response, 16716355, "interrupt");
				}
				else{
					if(FileUtils.copyTo(tempCopySrc,targetDir + "/" + fileName)){
						callback.onResponse(response, 16716355, "");
					}
					else{
						callback.onResponse(response, 16716355, "error");
					}
					// The temp file is deleted whether or not the copy succeeded.
					tempCopySrc.delete();
				}
			}else{
				if(callback != null) {
					callback.onResponse(response, 16716355, "error");
				}
			}
		}
		else {
			if(callback != null) {
				callback.onResponse(response, 16716355, "error");
			}
		}
	}
}
