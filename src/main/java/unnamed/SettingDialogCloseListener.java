/*
 * Settings dialog button handler that only dismisses the clicked dialog and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

/** 关闭不做处理 */
public class SettingDialogCloseListener implements
		android.content.DialogInterface.OnClickListener {
	public SettingDialogCloseListener(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final SettingActivity activity;
}
