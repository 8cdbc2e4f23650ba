/*
 * Message handler for the pre-login screen, fed by PreLoginMessageSender and the version checker.
 * It branches on msg.what and treats msg.obj as an error string. Depending on the result, it moves
 * on to the login screen, a version or domain dialog, or the update check.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.LoginActivity;
import com.dalnofen.abox.phone.activity.PreLoginActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** 预登陆Handler */
public class PreLoginHandler extends Handler {
	public PreLoginHandler(PreLoginActivity act0) {
		activity = act0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages that arrive after the activity is gone or finishing are dropped.
		if (PreLoginActivity.getActivity(activity) != null
				&& !PreLoginActivity.getActivity(activity).isFinishing()) {
			if (msg.what == 16716379) {
				// Any obj other than the empty string, including null, counts as a failure here.
				if (!"".equals(msg.obj)) {
					AppState.domainCheckOk = false;

					RequestParams
							.setScheme("https");
				} else {
					AppState.domainCheckOk = true;
				}

				// Both outcomes continue to the login screen; only domainCheckOk and the scheme
				// differ.
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (msg.what == 16716374) {
				
				if ("error".equals(msg.obj)) {
					DialogUtils2
							.showToast(
									PreLoginActivity.getActivity(activity),
									activity.getResources().getString(
											R.string.error_device_version)
											+ activity
													.getResources()
													.getString(
															R.string.CMERR001));

				} else if (PreLoginActivity.getVersionCompare(activity) == 1) {

					// A version comparison result of 1 skips the version dialog and goes straight
					// to login.
					Intent intent = new Intent(activity, LoginActivity.class);

					activity.startActivity(intent);
					activity.finish();
				} else {
					PreLoginActivity.showVersionDialogOf(activity);

				}
			} else if (msg.what == 722451) {
				activity.checkUpdate();
			} else if (msg.what == 16716380) {
				if ("error".equals(msg.obj)) {
					PreLoginActivity.showDomainDialogOf(activity);
				} else {

					// The device serial is saved only when it is non-empty, and commit() writes
					// synchronously.
					if (!AppState.deviceSn.equals("")) {
						PreLoginActivity.getServerPrefs(activity)
								.edit()
								.putString(
										"BOX_SN_KEY",
										AppState.deviceSn)
								.commit();

					}

					// With no stored user domain, the user is asked for one; otherwise that domain
					// becomes the base URL over https.
					if (AppState.userDomain.equals("")) {
						PreLoginActivity.showDomainDialogOf(activity);
					} else {
						ServerUrls.setBaseUrl(AppState.userDomain);
						RequestParams
								.setScheme("https");
						PreLoginActivity.showProgressOf(activity);
					}
				}
			}
		}
	}

	final PreLoginActivity activity;
}
