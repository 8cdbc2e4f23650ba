/*
 * Uploads one local file as multipart to business/abox/storage/upload, but only after
 * CloudApi.checkUploadPath approves folder and name and no cancel is pending. The callback can
 * fire twice: first with code 267461697 and "" just before sending, then with 16716356 and the
 * result. In that result, "interrupt" marks a "Connection already shutdown" error. The request is
 * stored in AppState.uploadPost before sending, so other code can reach it.
 */
package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

class UploadFileTask implements Runnable {

	private final String fileName;
	private final String folder;
	private final String name;
	private final ResponseCallback callback;
	private final String localPath;

	UploadFileTask(String fileName, String filePath, String name, ResponseCallback callback, String localPath) {
		this.fileName = fileName;
		this.folder = filePath;
		this.name = name;
		this.callback = callback;
		this.localPath = localPath;
	}

	@Override
	public void run() {

		final HttpPost uploadRequest = new HttpPost(RequestParams.getScheme()
				+"://"+ServerUrls.baseUrl+"business/abox/storage/upload");
		// The box serial from AppState.networkDevice goes in the aboxid header, so networkDevice
		// must be set before this runs.
		uploadRequest.setHeader("aboxid",AppState.networkDevice.getSn());


		MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		AppState.uploadPost = uploadRequest;
		try {
			String tempfileName = URLEncoder.encode(fileName, "UTF-8")
					.replace("*", "%2A").replace("~","%7E").replace("+", " ");;
			multipart.addPart("data[]", new StringBody(tempfileName, Charset.forName("UTF-8")));

			multipart.addPart("data[]", new StringBody("file", Charset.forName("UTF-8")));

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		if (CloudApi.checkUploadPath(folder, name)){
			// A pending cancel is consumed here. The flag is cleared so the next upload can
			// proceed, and this one ends with "error" without sending.
			if(AppState.uploadCancelled){
				AppState.uploadCancelled = false;
				callback.onResponse(null, 16716356 , "error");
			}
			else{
				callback.onResponse(null, 267461697 , "");
				// When localPath is null, missing or a directory, the request still goes out,
				// carrying only the two data[] parts.
				if(localPath != null){
					File fileRef = new File(localPath);
					if(fileRef.exists() && fileRef.isFile()){
						multipart.addPart("file", new FileBody(fileRef));
					}
				}
				HttpParams httpParams = uploadRequest.getParams();
				// Both the connection and socket timeouts are 5*60*1000 = 300000 ms, since these
				// HttpClient parameters are in milliseconds.
				httpParams.setIntParameter("http.connection.timeout", 5*60*1000);
				httpParams.setIntParameter("http.socket.timeout", 5*60*1000);

				uploadRequest.setEntity(multipart);
				uploadRequest.setParams(httpParams);
				ServerResponse response = HttpConnection.sendPost(uploadRequest);

				if (response == null){
					callback.onResponse(null, 16716356 , "error");
				}
				else{
					if ("Connection already shutdown".equals(response.getError())){
						callback.onResponse(response, 16716356, "interrupt");
					}
					else{
						if(response.getJson() == null){
							callback.onResponse(null, 16716356 , "error");
						}else{
							JSONObject json = response.getJson();
							if(!"".equals(json.optString("error"))){
								callback.onResponse(null, 16716356, json.optString("error"));
							}else{
								callback.onResponse(response, 16716356, "");
							}
						}
					}
				}
			}
		}
		else{
			callback.onResponse(null, 16716356 , "error");
		}
	}
}
