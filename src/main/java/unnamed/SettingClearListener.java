/*
 * Logout confirm handler. It sends the logoff request for the current user, then dismisses the
 * dialog and logs out locally without waiting for the reply.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

/** 退出注销 */
public class SettingClearListener implements
		android.content.DialogInterface.OnClickListener {
	public SettingClearListener(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SystemControl.logoff(AppState.userId, new SettingClearCallback(this));

		dialog.dismiss();
		SettingActivity.runLogout(activity);
	}

	final SettingActivity activity;
}
