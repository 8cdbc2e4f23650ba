/*
 * Dialog button handler that returns the registered user name to the calling screen. It sets
 * result code 561 with an account_name extra, then goes back and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnofen.abox.phone.activity.LoginRegisterActivity;

public class RegisterResultClickListener implements DialogInterface.OnClickListener {

	final LoginRegisterActivity activity;
	
	public RegisterResultClickListener(LoginRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent();
		i.putExtra("account_name", LoginRegisterActivity.getRegisteredUsername(activity));
		// The result is set before onBackPressed so that it is already in place when the activity
		// finishes.
		activity.setResult(561, i);
		activity.onBackPressed();
		dialog.dismiss();			
	}
	
}
