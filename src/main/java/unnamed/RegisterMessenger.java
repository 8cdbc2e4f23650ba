/*
 * Response callback for the registration screen that sends the request type and error code as a
 * Message to the activity's handler, where msg.what selects the branch and msg.obj the outcome.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.LoginRegisterActivity;

public class RegisterMessenger implements ResponseCallback {

	final LoginRegisterActivity activity;
	
	public RegisterMessenger(LoginRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int requestType, String errCode) {
		Message msg = new Message();
		msg.what = requestType;
		msg.obj = errCode;
		LoginRegisterActivity.getHandler(activity).sendMessage(msg);
	}
	
}
