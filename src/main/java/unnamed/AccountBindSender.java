/*
 * Response callback that copies a reply's tag and string data into a Message and posts it to the
 * activity's handler, so handling runs on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

public class AccountBindSender implements ResponseCallback {
	final AccountBindActivity activity;

	public AccountBindSender(AccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int messageTag, String messageData) {
		Message msg = new Message();
		msg.what = messageTag;
		msg.obj = messageData;
		AccountBindActivity.getHandler(activity).sendMessage(msg);
	}
}
