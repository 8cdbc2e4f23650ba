/*
 * Posts a USB storage entry as multipart to business/abox/storage/usb/addOrUpdate. The body holds
 * three text data[] values, then a type-dependent marker, plus an optional PNG file part. Results
 * go to the callback under code 65040, and the response object is passed only on success.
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

class UsbAddOrUpdateTask implements Runnable {

	private final String name;
	private final String path_en;
	private final String alias;
	private final int type;
	private final String filePath;
	private final ResponseCallback callback;

	UsbAddOrUpdateTask(String name, String path_en, String alias, int type, String filePath, ResponseCallback callback){
		this.name = name;
		this.path_en = path_en;
		this.alias = alias;
		this.type = type; //0 default 1 custom 2 keep_original
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public void run() {

		final HttpPost uploadRequest = new HttpPost(RequestParams.getScheme()+"://"+ServerUrls.baseUrl +"business/abox/storage/usb/addOrUpdate");
		uploadRequest.setHeader("aboxid",AppState.networkDevice.getSn());


		MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// name and path_en get plain form encoding, so spaces become "+", while alias is sent
			// unencoded.
			String tempName = URLEncoder.encode(name, "UTF-8");
			multipart.addPart("data[]", new StringBody(tempName, Charset.forName("UTF-8")));

			String temppath_en = URLEncoder.encode(path_en, "UTF-8");
			multipart.addPart("data[]", new StringBody(temppath_en, Charset.forName("UTF-8")));

			multipart.addPart("data[]", new StringBody(alias, Charset.forName("UTF-8")));

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		try {
			// Type 0 and any unknown value send "{NULL}". Type 1 sends "file" and attaches
			// filePath as image/png when it names an existing regular file; otherwise the marker
			// goes out with no file part.
			switch(type)
			{
			case 0:
				multipart.addPart("data[]", new StringBody("{NULL}", Charset.forName("UTF-8")));
				break;
			case 1:
				multipart.addPart("data[]", new StringBody("file", Charset.forName("UTF-8")));
				if(filePath != null){
					File fileRef = new File(filePath);
					if(fileRef.exists() && fileRef.isFile()){
						multipart.addPart("file", new FileBody(fileRef,"image/png"));
					}
				}
				break;
			// With no break here, type 2 posts five data[] values (name, path_en, alias,
			// "{IGNORE}", "{NULL}"), while types 0 and 1 post four.
			case 2:
				multipart.addPart("data[]", new StringBody("{IGNORE}", Charset.forName("UTF-8")));
				// falls through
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
			
			// Only a non-empty "error" member counts as failure; that text reaches the callback
			// with a null response.
			if(!"".equals(json.optString("error", ""))) {
				callback.onResponse(null, 65040, json.optString("error", ""));
			}
			else {
				if(callback != null)
				{
				callback.onResponse(response, 65040, "");
				}
			}
		}
		else {
			callback.onResponse(null, 65040, "error");
		}
	}

}
