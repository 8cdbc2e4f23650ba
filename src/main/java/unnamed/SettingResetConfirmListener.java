/*
 * Reset confirm handler that sets the stored last SMS, call and photo ids back to the string "0".
 * It then shows a reset-finished toast and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** 重置通话记录短信记录相册确认监听 */
public class SettingResetConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	public SettingResetConfirmListener(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// All three keys are written before the toast, so the reset is stored even if the dialog
		// closes first.
		FileUtils.savePref(activity, "mLastSMSId", "0");
		FileUtils.savePref(activity, "mLastCallId", "0");
		FileUtils.savePref(activity, "mLastPhotoId", "0");

		DialogUtils2.showToast(activity, R.string.settting_reset_finish);
		dialog.dismiss();
	}

	final SettingActivity activity;
}
