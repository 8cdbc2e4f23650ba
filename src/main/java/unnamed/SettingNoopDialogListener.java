/*
 * Dialog button handler with an empty onClick, so the click itself triggers no app action.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;

/** 对话框按钮监听，不做任何操作 */
public class SettingNoopDialogListener implements
		android.content.DialogInterface.OnClickListener {
	public SettingNoopDialogListener(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	final SettingActivity activity;
}
