/*
 * Dialog button handler for the account bind screen whose click hands the dialog to
 * DialogUtils.showDialog first and only then dismisses it.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

public class AccountBindDismissListener implements DialogInterface.OnClickListener {
	final AccountBindActivity activity;

	public AccountBindDismissListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		DialogUtils.showDialog(dialog);
		dialog.dismiss();
	}
}
