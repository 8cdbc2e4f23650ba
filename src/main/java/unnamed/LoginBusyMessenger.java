/*
 * Response callback that hides the loading indicator and then forwards the request type and error
 * code to the login activity's handler, as the what and obj of a Message; the response object is
 * ignored.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.LoginActivity;

public class LoginBusyMessenger implements ResponseCallback {

	final LoginActivity activity;
	
	public LoginBusyMessenger(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int requestType, String errCode) {
		activity.showLoading(false);
		Message msg = new Message();
		msg.what = requestType;
		msg.obj = errCode;
		LoginActivity.getHandler(activity).sendMessage(msg);
	}
	
}
