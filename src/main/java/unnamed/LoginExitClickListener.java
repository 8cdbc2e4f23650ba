/*
 * Dialog button handler that finishes the login activity and then ends the whole process with
 * System.exit(0), so nothing runs after it.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.LoginActivity;

public class LoginExitClickListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;
	
	public LoginExitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		System.exit(0);
	}
	
}
