/*
 * Posts each response for the QR add-download screen to that activity's handler, with the request
 * code as what and the result string as obj.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DownloadAddQrActivity;

public class DownloadAddQrCallback implements ResponseCallback {
	
	final DownloadAddQrActivity activity;
	
	public DownloadAddQrCallback(final DownloadAddQrActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		DownloadAddQrActivity.getHandler(activity).sendMessage(msg);
	}

	
}
