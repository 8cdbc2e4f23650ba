package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Sends one local file to a box path as a multipart post, the way UploadFileTask does: the given
 * values as data[] parts, the marker "file", then the file part. The callback gets code with ""
 * on success, the server's error text, or "error".
 */
class BoxUploadTask implements Runnable {

	private final String path;
	private final int code;
	private final List<String> values;
	private final String localPath;
	private final ResponseCallback callback;

	BoxUploadTask(String path, int code, List<String> values, String localPath,
			ResponseCallback callback) {
		this.path = path;
		this.code = code;
		this.values = values;
		this.localPath = localPath;
		this.callback = callback;
	}

	@Override
	public void run() {
		File file = new File(localPath);
		if (!file.isFile()) {
			callback.onResponse(null, code, "error");
			return;
		}
		final HttpPost request = new HttpPost(RequestParams.getScheme() + "://"
				+ ServerUrls.baseUrl + path);
		request.setHeader("aboxid", AppState.networkDevice.getSn());

		MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		Charset utf8 = Charset.forName("UTF-8");
		try {
			for (String value : values) {
				multipart.addPart("data[]", new StringBody(value, utf8));
			}
			multipart.addPart("data[]", new StringBody("file", utf8));
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		multipart.addPart("file", new FileBody(file));

		HttpParams httpParams = request.getParams();
		// Five minutes each, as for storage/upload.
		httpParams.setIntParameter("http.connection.timeout", 5 * 60 * 1000);
		httpParams.setIntParameter("http.socket.timeout", 5 * 60 * 1000);
		request.setParams(httpParams);
		request.setEntity(multipart);

		ServerResponse response = HttpConnection.sendPost(request);
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, code, "error");
		} else {
			JSONObject json = response.getJson();
			if (!"".equals(json.optString("error"))) {
				callback.onResponse(response, code, json.optString("error"));
			} else {
				callback.onResponse(response, code, "");
			}
		}
	}
}
