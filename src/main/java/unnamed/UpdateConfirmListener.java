/*
 * Upgrade-button handler that starts UpdateService with the app name as the "app_name" extra, then
 * lets the pre-login activity finish its check flow.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnofen.abox.phone.activity.PreLoginActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.service.UpdateService;

/** 升级按钮监听 */
public class UpdateConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	public UpdateConfirmListener(PreLoginActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent updateIntent = new Intent(activity, UpdateService.class);
		updateIntent.putExtra("app_name",
				activity.getResources().getString(R.string.app_name));
		activity.startService(updateIntent);

		// startService returns at once, so the check flow continues without waiting for the update
		// to run.
		PreLoginActivity.finishCheckOf(activity);
	}

	final PreLoginActivity activity;
}
