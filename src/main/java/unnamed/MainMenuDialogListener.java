/*
 * Dialog handler that leaves the bind screen for the main menu: it points the base URL at the
 * portal host, starts the main menu, passes the dialog to DialogUtils.showDialog and dismisses it,
 * then finishes all activities tracked by ExitApplication.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnofen.abox.phone.activity.AccountBindActivity;
import com.dalnofen.abox.phone.activity.MainMenuActivity;
import com.dalnofen.abox.phone.common.ExitApplication;

public class MainMenuDialogListener implements DialogInterface.OnClickListener {
	final AccountBindActivity activity;

	public MainMenuDialogListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		ServerUrls.setBaseUrl("portal.example");
		Intent intent = new Intent(activity, MainMenuActivity.class);
		activity.startActivity(intent);
		DialogUtils.showDialog(dialog);
		dialog.dismiss();
		ExitApplication.getInstance().finishAll();
	}
}
