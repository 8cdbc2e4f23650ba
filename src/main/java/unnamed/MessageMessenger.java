/*
 * Response callback that hands the request type and error code to the message activity's data
 * handler as a Message, so the result is processed on that handler's thread; the response object
 * is not used.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessageMessenger implements ResponseCallback {

	final MessageActivity activity;
	
	public MessageMessenger(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int requestType, String errCode) {
		Message msg = new Message();
		msg.what = requestType;
		msg.obj = errCode;
		MessageActivity.getDataHandler(activity).sendMessage(msg);
	}
	
}
