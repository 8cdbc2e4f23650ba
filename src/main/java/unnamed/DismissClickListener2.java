/*
 * Dialog button handler that closes the dialog whatever button was pressed; the which argument is
 * not examined, so every button acts the same.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.LoginRegisterActivity;

public class DismissClickListener2 implements DialogInterface.OnClickListener {

	final LoginRegisterActivity activity;
	
	public DismissClickListener2(LoginRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
