/*
 * Response callback for the login activity that discards every response, so requests using it lead
 * to no follow-up handling.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.LoginActivity;

public class LoginNoOpMessenger implements ResponseCallback {

	final LoginActivity activity;
	
	public LoginNoOpMessenger(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int requestType, String errCode) {}
	
}
