/*
 * Posts a Wi-Fi entry as multipart to business/abox/network/wifi/addOrUpdate. It uses the same
 * part layout as the USB add-or-update, but each type case ends with a break. Results go to the
 * callback under code 65311, and the response object is passed only on success.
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
import org.json.JSONObject;

class WifiAddOrUpdateTask implements Runnable {

	private final String name;
	private final String key;
	private final String extra;
	private final int type;
	private final String filePath;
	private final ResponseCallback callback;

	WifiAddOrUpdateTask(String name, String key, String extra, int type, String filePath, ResponseCallback callback){
		this.name = name;
		this.key = key;
		this.extra = extra;
		this.type = type; //0 default 1 custom 2 keep_original
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public void run() {

		final HttpPost uploadRequest = new HttpPost(RequestParams.getScheme()+"://"+ServerUrls.baseUrl+"business/abox/network/wifi/addOrUpdate");
		// Needs AppState.networkDevice set, because its serial fills the aboxid header.
		uploadRequest.setHeader("aboxid",AppState.networkDevice.getSn());


		MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// name and key are form-encoded, so "Home Net" is sent as "Home+Net"; extra goes out
			// as given.
			String tempName = URLEncoder.encode(name, "UTF-8");
			multipart.addPart("data[]", new StringBody(tempName, Charset.forName("UTF-8")));

			String tempKey = URLEncoder.encode(key, "UTF-8");
			multipart.addPart("data[]", new StringBody(tempKey, Charset.forName("UTF-8")));

			multipart.addPart("data[]", new StringBody(extra, Charset.forName("UTF-8")));

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		try {
			// Parts go in this order: encoded name, encoded key, extra, then exactly one marker.
			// The marker is "{NULL}" for type 0 or any unknown value, "file" for type 1 and
			// "{IGNORE}" for type 2, so every case sends four data[] values.
			switch(type)
			{
			case 0:
				multipart.addPart("data[]", new StringBody("{NULL}", Charset.forName("UTF-8")));
				break;
			case 1:
				multipart.addPart("data[]", new StringBody("file", Charset.forName("UTF-8")));
				// Type 1 attaches filePath as image/png only when it names an existing regular
				// file; otherwise "file" is sent with no file part.
				if(filePath != null){
					File fileRef = new File(filePath);
					if(fileRef.exists() && fileRef.isFile()){
						multipart.addPart("file", new FileBody(fileRef,"image/png"));
					}
				}
				break;
			case 2:
				multipart.addPart("data[]", new StringBody("{IGNORE}", Charset.forName("UTF-8")));
				break;
			default:
				multipart.addPart("data[]", new StringBody("{NULL}", Charset.forName("UTF-8")));
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}


		uploadRequest.setEntity(multipart);

		// HTTP call to server
		final ServerResponse response = HttpConnection.sendPost(uploadRequest);

		if(response != null && response.getJson() != null) {
			
			final JSONObject json = response.getJson();
			
			// Only a non-empty "error" member marks failure; a reply with no JSON also reports
			// "error".
			if(!"".equals(json.optString("error", ""))) {
				callback.onResponse(null, 65311, json.optString("error", ""));
			}
			else {
				if(callback != null)
				{
				callback.onResponse(response, 65311, "");
				}
			}
		}
		else {
			callback.onResponse(null, 65311, "error");
		}

	}
}
