/*
 * Response callback that packs the request type and error code into a Message and sends it to the
 * login activity's handler, so the result is processed on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.LoginActivity;

public class LoginMessenger implements ResponseCallback {

	final LoginActivity activity;
	
	public LoginMessenger(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int requestType, String errCode) {
		Message msg = new Message();
		msg.what = requestType;
		msg.obj = errCode;
		LoginActivity.getHandler(activity).sendMessage(msg);
	}
	
}
