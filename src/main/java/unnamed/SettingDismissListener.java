/*
 * Settings dialog handler whose whole action is to dismiss the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

/** 关闭对话框 */
public class SettingDismissListener implements
		android.content.DialogInterface.OnClickListener {
	public SettingDismissListener(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final SettingActivity activity;
}
