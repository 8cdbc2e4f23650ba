/*
 * Response callback for the scene list that copies flag into msg.what and the error text into
 * msg.obj, then posts the message to the scene handler.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.SceneActivity;

public class SceneMessageSender implements ResponseCallback {
	public SceneMessageSender(SceneActivity act0) {
		activity = act0;
	}

	@Override
	public void onResponse(ServerResponse response, int flag, String err) {
		Message msg = new Message();
		msg.what = flag;
		msg.obj = err;
		SceneActivity.getHandler(activity).sendMessage(msg);
	}

	final SceneActivity activity;
}
