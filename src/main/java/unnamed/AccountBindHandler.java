/*
 * Turns tagged string results into UI updates and follow-up requests on the account bind screen;
 * each Message carries a tag in what and a string in obj, the form AccountBindSender posts. For
 * most tags an empty obj marks success and any other value is an error marker or error text.
 * Success branches often chain the next step: they point ServerUrls at a host and call another
 * CloudAccountTasks method with the same bind callback, whose reply returns here as a new message.
 * Messages arriving after the host activity is gone or finishing are dropped.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.AccountBindActivity;
import com.dalnofen.abox.phone.activity.MainMenuActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;

public class AccountBindHandler extends Handler {
	final AccountBindActivity activity;

	public AccountBindHandler(AccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Late replies must not touch views or start activities on a screen that is closing, so
		// they are ignored here.
		if (AccountBindActivity.getHostActivity(activity) == null || AccountBindActivity.getHostActivity(activity).isFinishing()) return;
		if (16716383 == msg.what) {
			// While the version flag is false, a new bind-state query goes to the portal host
			// before the obj check below runs.
			if (!AccountBindActivity.isVersionOk(activity)) {
				ServerUrls.setBaseUrl("portal.example");
				CloudAccountTasks.getBindState(AccountBindActivity.getBindCallback(activity));
			}
			// A non-empty obj means the device list request failed; the toast joins the list error
			// text with the CMERR001 string.
			if (!"".equals(msg.obj)) {
				activity.showProgress(false);
				String error = activity.getResources().getString(R.string.account_bind_device_list_error);
				error += activity.getResources().getString(R.string.CMERR001);
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			} else {
				activity.showProgress(false);
				AccountBindActivity.refreshBindState(activity);
			}
		} else
		if (16716340 == msg.what) {
			// Only the exact string "true" counts as a successful login; "error0" shows the
			// connection message, anything else the wrong-credentials message, and only when the
			// dialog's error text view exists.
			if (!"true".equals(msg.obj)) {
				activity.showProgress(false);
				if (AccountBindActivity.getDialogErrorText(activity) != null) {
					if (msg.obj.equals("error0")) {
						AccountBindActivity.getDialogErrorText(activity).setText(R.string.login_user_error_connection);
					} else {
						AccountBindActivity.getDialogErrorText(activity).setText(R.string.login_user_error_info);
					}
				}
			} else {
				// AppState.deviceSn and AppState.userId must already hold the target device and
				// user when this reply arrives.
				ServerUrls.setLegacyBaseUrl("accounts.portal.example");
				CloudAccountTasks.bindAccount(AccountBindActivity.getBindCallback(activity), AppState.deviceSn, AppState.userId);
			}
		} else
		if (16716382 == msg.what) {
			// A non-empty obj is shown verbatim in the dialog; empty means bound, so the saved
			// dialog goes to DialogUtils.showDialog and the success view appears.
			if (!"".equals(msg.obj)) {
				activity.showProgress(false);
				if (AccountBindActivity.getDialogErrorText(activity) != null) {
					AccountBindActivity.getDialogErrorText(activity).setText("" + msg.obj);
				}
			} else {
				if (AccountBindActivity.getDialog(activity) != null) {
					DialogUtils.showDialog(AccountBindActivity.getDialog(activity));
				}
				activity.showProgress(false);
				AccountBindActivity.showBindSuccess(activity);
			}
		} else
		if (16716384 == msg.what) {
			if (!"".equals(msg.obj)) {
				activity.showProgress(false);
				if ("error".equals(msg.obj)) {
					Toast.makeText(AccountBindActivity.getHostActivity(activity), R.string.account_login_error, Toast.LENGTH_LONG).show();
				} else {
					// The account_error1 text is replaced by account_error2 when the account login
					// is on the selected device itself.
					if (activity.getResources().getString(R.string.account_error1).equals(msg.obj)) {
						if (AppState.accountLogin
								&& AppState.deviceSn.equals(AppState.networkDevice.getSn())) {
							AccountBindActivity.showError(activity, activity.getResources().getString(R.string.account_error2));
						} else {
							AccountBindActivity.showError(activity, "" + msg.obj);
						}
					} else {
						AccountBindActivity.showError(activity, "" + msg.obj);
					}
					if (AppState.accountLogin) {
						AccountBindActivity.getBindButton(activity).setVisibility(View.VISIBLE);
					}
				}
			}else {
				// The base URL is the NAT address when online, otherwise the IP, and is overridden
				// by the portal host when logged in on this same device.
				if (AccountBindActivity.getSelectedDevice(activity).isOnline()) {
					ServerUrls.setBaseUrl(AccountBindActivity.getSelectedDevice(activity).getNatAddress());
				} else {
					ServerUrls.setBaseUrl(AccountBindActivity.getSelectedDevice(activity).getIp());
				}
				if (AppState.accountLogin
						&& AppState.deviceSn.equals(AppState.networkDevice.getSn())) {
					ServerUrls.setBaseUrl("portal.example");
				}
				AccountBindActivity.triggerQueryBindList(activity);
			}
		} else
		if (1044771 == msg.what) {
			// Handled only while the version flag is set; in both branches the flag is set true at
			// the end.
			if (AccountBindActivity.isVersionOk(activity)) {
				activity.showProgress(false);
				if (!"".equals(msg.obj)) {
					AccountBindActivity.showError(activity, activity.getResources().getString(R.string.account_device_user_not_exist_error));
					return;
				} else {
					// Copies into AppState the profile of the first stored account whose id equals
					// the selected device's local user id; with no match AppState keeps its old
					// values.
					for (UserAccount account : (ArrayList<UserAccount>) AppState.getUserAccounts()) {
						if (account.getId().equals(AccountBindActivity.getSelectedDevice(activity).getLocalUserId())) {
							AppState.userId = account.getId();
							AppState.photoFileName = account.getPhotoFileName();
							AppState.photoUrl = account.getPhotoUrl();
							AppState.role = account.getRole();
							AppState.userName = account.getName();
							AppState.currentMail = account.getCloudAccount();
							break;
						}
					}
					String sessionCookie = "";
					// The last cookie whose domain appears in the full image URL supplies the
					// session value, or an empty string if none matches.
					List<Cookie> cookies = ((AbstractHttpClient) HttpConnection.getClient()).getCookieStore().getCookies();
					for (Cookie cookie : cookies) {
						if (ServerUrls.getFullImageUrl().contains(cookie.getDomain())) {
							sessionCookie = cookie.getValue();
						}
					}
					AppState.sessionCookie = sessionCookie;
					Intent intent = new Intent(activity, MainMenuActivity.class);
					activity.startActivity(intent);
					ExitApplication.getInstance().finishAll();
				}
			} else {
				activity.showProgress(false);
			}
			AccountBindActivity.setVersionOk(activity, true);
		} else
		if (16716385 == msg.what) {
			activity.showProgress(false);
			// "error" gives a toast, other non-empty text opens an error dialog, and empty
			// restarts the account check.
			if ("error".equals(msg.obj)) {
				Toast.makeText(AccountBindActivity.getHostActivity(activity), R.string.account_unbind_error, Toast.LENGTH_LONG).show();
			} else if (!"".equals(msg.obj)) {
				DialogUtils2.showErrorDialog(AccountBindActivity.getHostActivity(activity), "" + msg.obj);
			} else {
				AccountBindActivity.startAccountCheck(activity);
			}
		} else
		if (16716374 == msg.what) {
			if ("error".equals(msg.obj)) {
				String error = activity.getResources().getString(R.string.error_device_version);
				error += activity.getResources().getString(R.string.CMERR001);
				DialogUtils2.showToast(AccountBindActivity.getHostActivity(activity), error);
			} else if (AccountBindActivity.getVersionCompare(activity) == 1) {
				AccountBindActivity.refreshBindInfo(activity);
				AppState.userId = AccountBindActivity.getSelectedDevice(activity).getLocalUserId();
				AccountBindActivity.parseDeviceInfoOf(activity);
				CloudAccountTasks.getBindState(AccountBindActivity.getBindCallback(activity));
			} else {
				AccountBindActivity.promptVersionUpdate(activity);
			}
		}
	}
}
