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
import org.json.JSONObject;

/**
 * Posts a Zigbee update as a multipart form. It carries three or four ordered "data[]" text parts,
 * plus a PNG file part in mode 1.
 */
class ZigbeeUpdateUploader implements Runnable {
	private final int mode;
	private final ResponseCallback callback;
	private final String filePath;
	private final String part1;
	private final String part2;
	
	ZigbeeUpdateUploader(String data1, String data2, int mode, String file, ResponseCallback callback) {
		part1 = data1;
		part2 = data2;
		this.mode = mode;
		filePath = file;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The URL is joined by hand, so ServerUrls.baseUrl must end with "/" for the path to
		// follow the host correctly.
		String baseUrl = String.valueOf(RequestParams.getScheme()) + "://" + ServerUrls.baseUrl + "business/abox/network/zigbee/update";
		HttpPost httpPost = new HttpPost(baseUrl);
		httpPost.setHeader("aboxid", AppState.networkDevice.getSn());
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			entity.addPart("data[]", new StringBody(part1, Charset.forName("UTF-8")));
			// Only the second value is URL-encoded before it goes into its part. The first is sent
			// as given.
			entity.addPart("data[]", new StringBody(URLEncoder.encode(part2, "UTF-8"), Charset.forName("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// The third value comes from the mode. 0 sends "{NULL}", 1 sends "file", and 2 sends
			// "{IGNORE}" then "{NULL}". Any other value sends "{NULL}".
			switch (mode) {
				case 0:
					entity.addPart("data[]", new StringBody("{NULL}", Charset.forName("UTF-8")));
					break;
				case 1:
					entity.addPart("data[]", new StringBody("file", Charset.forName("UTF-8")));
					// A null path, or one that is not an existing regular file, still sends the
					// "file" marker but no file part.
					if (filePath != null) {
						File file = new File(filePath);
						if (file.exists() && file.isFile()) {
							String type = "image/png";
							entity.addPart("file", new FileBody(file, type));
						}
					}
					break;
				case 2:
					entity.addPart("data[]", new StringBody("{IGNORE}", Charset.forName("UTF-8")));
					// falls through: {IGNORE} is followed by a {NULL} part
				default:
					entity.addPart("data[]", new StringBody("{NULL}", Charset.forName("UTF-8")));
					break;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpPost.setEntity(entity);
		ServerResponse response = HttpConnection.sendPost(httpPost);
		// Every outcome reports this same code, so callers tell success from failure by the
		// message. An empty message means success.
		int returnCodes = 65041;
		if (response == null || response.getJson() == null) {
			callback.onResponse(response, returnCodes, "error");
			return;
		}
		JSONObject json = response.getJson();
		if (!"".equals(json.optString("error", ""))) {
			callback.onResponse(response, returnCodes, json.optString("error", ""));
		} else {
			callback.onResponse(response, returnCodes, "");
		}
	}

}
