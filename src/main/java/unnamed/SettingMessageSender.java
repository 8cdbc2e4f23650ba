/*
 * Response callback that forwards flag and error text as msg.what and msg.obj to the settings
 * handler, ignoring the response body.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.SettingActivity;

public class SettingMessageSender implements ResponseCallback {
	public SettingMessageSender(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void onResponse(ServerResponse response, int flag, String err) {
		Message msg = new Message();

		msg.what = flag;
		msg.obj = err;

		SettingActivity.getHandler(activity).sendMessage(msg);
	}

	final SettingActivity activity;
}
