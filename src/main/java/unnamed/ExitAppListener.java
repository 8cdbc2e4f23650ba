/*
 * Exit-button handler that finishes the pre-login activity and then ends the whole process.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.PreLoginActivity;

/** 退出按钮监听 */
public class ExitAppListener implements
		android.content.DialogInterface.OnClickListener {
	public ExitAppListener(PreLoginActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		// Terminates the entire process right after finish(), not just this screen.
		System.exit(0);
	}

	final PreLoginActivity activity;
}
