/*
 * Response callback for fragment activities that copies a reply's tag and string into a new
 * Message and sends it to the activity's handler; the ServerResponse argument is not forwarded.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.BaseFragmentActivity;

public class BaseFragmentSender implements ResponseCallback {
	final BaseFragmentActivity activity;

	public BaseFragmentSender(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int messageTag, String messageData) {
		Message msg = new Message();
		msg.what = messageTag;
		msg.obj = messageData;
		BaseFragmentActivity.getHandler(activity).sendMessage(msg);
	}
}
