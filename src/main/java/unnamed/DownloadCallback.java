/*
 * Posts each response through getCallbackHandler, the same route DownloadLoadCallback uses, with
 * the request code as what and the result as obj.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DownloadActivity;

/**
 * 回调类，用于处理操作结果后消息的传递
 * 
 */
public class DownloadCallback implements ResponseCallback {

	final DownloadActivity activity;
	
	public DownloadCallback(final DownloadActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		DownloadActivity.getCallbackHandler(activity).sendMessage(msg);
	}

}
