/*
 * Confirm-button handler for the domain dialog that applies the typed domain and then closes the
 * progress display.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.PreLoginActivity;

/** 域名对话框确定按钮监听 */
public class CopyTextListener implements
		android.content.DialogInterface.OnClickListener {
	public CopyTextListener(PreLoginActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The raw field text becomes the base URL as is, with no trimming or empty check, before
		// the progress display is dismissed.
		ServerUrls.setBaseUrl(PreLoginActivity
				.getDomainEdit(activity).getText().toString());
		PreLoginActivity.dismissProgressOf(activity);
	}

	final PreLoginActivity activity;
}
