/*
 * Global-layout callback that stores the device list's current height as the activity's maximum
 * list height, once, because it sets the activity's bind-in-progress flag before reading.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

public class AccountBindLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AccountBindActivity activity;

	public AccountBindLayoutListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		if (!AccountBindActivity.isBindInProgress(activity)) {
			AccountBindActivity.setBindInProgress(activity, true);
			AccountBindActivity.setMaxListHeight(activity, AccountBindActivity.getDeviceList(activity).getHeight());
		}
	}
}
