/*
 * Ignore-button handler that dismisses the dialog first and then lets the pre-login activity
 * finish its check flow.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.PreLoginActivity;

/** 忽略按钮监听 */
public class PreLoginDismissListener implements
		android.content.DialogInterface.OnClickListener {
	public PreLoginDismissListener(PreLoginActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PreLoginActivity.finishCheckOf(activity);
	}

	final PreLoginActivity activity;
}
