/*
 * Posts each response for the URL add-download screen to that activity's handler, with the request
 * code as what and the result string as obj.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DownloadAddUrlActivity;

public class DownloadAddUrlCallback implements ResponseCallback {
	
	final DownloadAddUrlActivity activity;
	
	public DownloadAddUrlCallback(final DownloadAddUrlActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		DownloadAddUrlActivity.getHandler(activity).sendMessage(msg);
	}
	
}
