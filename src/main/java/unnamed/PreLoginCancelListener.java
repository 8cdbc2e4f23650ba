/*
 * Dialog button handler that opens the update progress display through ApkUpdater for the
 * pre-login activity, then dismisses the clicked dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.PreLoginActivity;

public class PreLoginCancelListener implements
		android.content.DialogInterface.OnClickListener {
	public PreLoginCancelListener(PreLoginActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApkUpdater.showUpdateProgress(PreLoginActivity.getActivity(activity));
		dialog.dismiss();
	}

	final PreLoginActivity activity;
}
