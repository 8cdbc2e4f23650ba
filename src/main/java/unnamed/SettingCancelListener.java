/*
 * Dialog button handler for the settings screen that just dismisses the clicked dialog; the stored
 * activity is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

/** 关闭对话框 */
public class SettingCancelListener implements
		android.content.DialogInterface.OnClickListener {
	public SettingCancelListener(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final SettingActivity activity;
}
