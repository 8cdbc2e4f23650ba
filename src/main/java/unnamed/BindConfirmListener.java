/*
 * Confirms unbinding one device: it dismisses the dialog, shows progress, points the legacy base
 * URL at the accounts host, stores the device's local user id in AppState and sends the unbind
 * request through the activity's bind callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

public class BindConfirmListener implements DialogInterface.OnClickListener {
	final AccountBindActivity activity;
	private final NetworkDevice deviceInfo;

	public BindConfirmListener(AccountBindActivity activity, NetworkDevice deviceInfo) {
		this.activity = activity;
		this.deviceInfo = deviceInfo;
	}

	public void onClick(DialogInterface dialog, int id) {
		DialogUtils.showDialog(dialog);
		dialog.dismiss();
		activity.showProgress(true);
		ServerUrls.setLegacyBaseUrl("accounts.portal.example");
		String sn = deviceInfo.getSn();
		String localUserId = deviceInfo.getLocalUserId();
		AppState.userId = deviceInfo.getLocalUserId();
		CloudAccountTasks.unbindAccount(AccountBindActivity.getBindCallback(activity), sn, localUserId);
	}
}
