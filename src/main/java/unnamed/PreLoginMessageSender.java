/*
 * Response callback that turns a result into a Message (what = flag, obj = err) and posts it to
 * the pre-login handler, discarding the response object.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.PreLoginActivity;

public class PreLoginMessageSender implements ResponseCallback {
	public PreLoginMessageSender(PreLoginActivity act0) {
		activity = act0;
	}

	@Override
	public void onResponse(ServerResponse response, int flag, String err) {
		Message msg = new Message();
		msg.what = flag;
		msg.obj = err;
		PreLoginActivity.getHandler(activity).sendMessage(msg);
	}

	final PreLoginActivity activity;
}
