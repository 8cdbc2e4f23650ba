/*
 * Callback for the load thread. It reaches the activity through the thread's field and posts each
 * result, with its request code, to the activity's callback handler.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DownloadActivity;

class DownloadLoadCallback implements ResponseCallback {

	final DownloadLoadThread t;

	DownloadLoadCallback(final DownloadLoadThread thread) {
		this.t = thread;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		DownloadActivity.getCallbackHandler(t.activity).sendMessage(msg);
	}
}
