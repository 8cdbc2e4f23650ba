/*
 * Dialog handler that ends the app: it finishes all activities tracked by ExitApplication, then
 * ends the whole process with System.exit(0).
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.AccountBindActivity;
import com.dalnofen.abox.phone.common.ExitApplication;

public class ExitAppClickListener implements DialogInterface.OnClickListener {
	final AccountBindActivity activity;

	public ExitAppClickListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		ExitApplication.getInstance().finishAll();
		System.exit(0);
	}
}
