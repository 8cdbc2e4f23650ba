/*
 * Processes login-screen results on the handler's thread, choosing the branch by msg.what and
 * reading the server's error code from msg.obj. Request type 16716340 is a user login: on "true"
 * it saves the login settings, captures the session cookie, loads app flags and moves to the main
 * menu; otherwise it shows an error and re-enables the inputs. Request type 16716381 is an account
 * login, where an empty code means success and leads to the account binding screen. Request type
 * 16716374 checks the version and either repeats the pending login or shows the version dialog.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.AccountBindActivity;
import com.dalnofen.abox.phone.activity.LoginActivity;
import com.dalnofen.abox.phone.activity.MainMenuActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;

public class LoginHandler extends Handler {

	final LoginActivity activity;
	
	public LoginHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages that arrive after the host activity is gone or finishing are dropped, so no
		// views are touched on a dead screen.
		if (LoginActivity.getHostActivity(activity) != null
				&& !LoginActivity.getHostActivity(activity).isFinishing()) {
			if (msg.what == 16716340) {
				if ("true".equals(msg.obj)) {
					SharedPreferences.Editor editor = LoginActivity.getPrefs(activity).edit();

					// The current user name is added to the in-memory set before the set is
					// written below, so the saved list includes it.
					LoginActivity.getUsernameSet(activity).add(AppState.userName);
					
					editor.putString("user_name", AppState.userName);
					editor.putBoolean("auto_login", LoginActivity.isAutoLogin(activity));
					editor.putString("auto_pwd", LoginActivity.getSavedPwd(activity));
					editor.putBoolean("login_type", LoginActivity.isAccountMode(activity));
					
					// putStringSet is only available from API level 11
					if (AppState.sdkVersion >= 11) {
						editor.putStringSet("user_list", LoginActivity.getUsernameSet(activity));
					}
					// commit writes synchronously, so the preferences are stored before the main
					// menu is started.
					editor.commit();

					// The value kept is that of the last cookie whose domain string occurs
					// anywhere in the full image URL; with no match, the session cookie becomes
					// the empty string.
					List<Cookie> cookies = ((AbstractHttpClient) HttpConnection.getClient())
							.getCookieStore().getCookies();
					String cookVal = "";
					for (Cookie cook : cookies) {
						if (ServerUrls.getFullImageUrl().contains(cook.getDomain())) {
							cookVal = cook.getValue();
						}
					}
					AppState.sessionCookie = cookVal;

					LoginActivity.loadAppFlags(activity);

					// Every branch ends the same way: hide loading, start MainMenuActivity and
					// finish this screen. Push is started first only when push is enabled and no
					// push user id is stored yet.
					if (AppState.pushEnabled) {
						String pushUserId = FileUtils.getString(activity, "pushUserId");
						if ("".equals(pushUserId)) {
							// 启动推送功能
							PushUtils.startPush(
									activity.getApplicationContext(), activity);
		
							activity.showLoading(false);
							Intent intent = new Intent(activity,
									MainMenuActivity.class);
		
							activity.startActivity(intent);
							activity.finish();
						} else {
							activity.showLoading(false);
							Intent intent = new Intent(activity,
									MainMenuActivity.class);
		
							activity.startActivity(intent);
							activity.finish();
						}
					} else {
						activity.showLoading(false);
						Intent intent = new Intent(activity,
								MainMenuActivity.class);
	
						activity.startActivity(intent);
						activity.finish();
					}
					
				} else {
					// Here msg.obj is any value other than "true". "error0" selects the
					// local-error text, and every other value selects the user-error text.
					activity.showLoading(false);
					if(msg.obj.equals("error0")) {
						LoginActivity.getErrorInfoText(activity).setText(R.string.error_login_local);
					} else {
						LoginActivity.getErrorInfoText(activity).setText(R.string.login_user_error_info);
					}
					
					// Shaking the error text and re-enabling the button and both fields lets the
					// user correct the input and try again.
					LoginActivity.shakeView(activity, LoginActivity.getErrorInfoText(activity), LoginActivity.getShakeAnimation(activity));
					LoginActivity.getLoginButton(activity).setEnabled(true);
					LoginActivity.getUsernameEdit(activity).setEnabled(true);
					LoginActivity.getPasswordEdit(activity).setEnabled(true);

					// Codes "8", "9" and "10" each add a long toast with its own message; other
					// codes show only the error text.
					if (msg.obj.toString().equals("8")) {
						Toast.makeText(
								
								LoginActivity.getHostActivity(activity),
								activity.getResources().getString(
										R.string.login_last_2),
								Toast.LENGTH_LONG).show();
					} else if (msg.obj.toString().equals("9")) {
						Toast.makeText(
								LoginActivity.getHostActivity(activity),
								activity.getResources().getString(
										R.string.login_last_1),
								Toast.LENGTH_LONG).show();
					} else if (msg.obj.toString().equals("10")) {
						Toast.makeText(LoginActivity.getHostActivity(activity),
								activity.getResources()
										.getString(R.string.login_last),
								Toast.LENGTH_LONG).show();
					}
				}
			} else if (16716381 == msg.what) {
				// Loading is hidden and the inputs are re-enabled before the code is inspected, so
				// they are restored whether the account login succeeds or fails.
				activity.showLoading(false);
				LoginActivity.getPasswordEdit(activity).setEnabled(true);
				LoginActivity.getLoginButton(activity).setEnabled(true);
				LoginActivity.getUsernameEdit(activity).setEnabled(true);
				if ("error".equals(msg.obj)) {
					LoginActivity.getErrorInfoText(activity)
							.setText(R.string.login_account_error_info);
					LoginActivity.shakeView(activity, LoginActivity.getErrorInfoText(activity),
							LoginActivity.getShakeAnimation(activity));
				} else if("error0".equals(msg.obj)){
					LoginActivity.getErrorInfoText(activity).setText(R.string.error_login_account);
					LoginActivity.shakeView(activity, LoginActivity.getErrorInfoText(activity),
							LoginActivity.getShakeAnimation(activity));
				} else if (!"".equals(msg.obj)) {
					// Any other non-empty code is shown verbatim as the error text; only the empty
					// string counts as success.
					LoginActivity.getErrorInfoText(activity).setText("" + msg.obj);
					LoginActivity.shakeView(activity, LoginActivity.getErrorInfoText(activity),
							LoginActivity.getShakeAnimation(activity));
				} else {
					// On success, the account name joins the account set and is saved with the
					// mode, the auto-login flag and the saved password. Unlike the user login
					// path, this screen is not finished.
					SharedPreferences.Editor editor = LoginActivity.getPrefs(activity).edit();

					LoginActivity.getAccountSet(activity).add(LoginActivity.getAccountName(activity));
					editor.putString("account_name",
							LoginActivity.getAccountName(activity));
					editor.putBoolean("login_type", LoginActivity.isAccountMode(activity));
					editor.putBoolean("auto_login", LoginActivity.isAutoLogin(activity));
					editor.putString("auto_pwd", LoginActivity.getSavedPwd(activity));
					
					// putStringSet is only available from API level 11
					if (AppState.sdkVersion >= 11) {
						editor.putStringSet("account_list", LoginActivity.getAccountSet(activity));
					}
					editor.commit();

					Intent intent = new Intent(activity,
							AccountBindActivity.class);
					activity.startActivity(intent);
					
				}
			} else if (msg.what == 16716374) {
				// "error" from the version request gives a toast built from two joined strings;
				// any other code goes on to the version comparison.
				if ("error".equals(msg.obj)) {
					String alert = activity.getResources().getString(
							R.string.error_device_version)
							+ activity.getResources().getString(
									R.string.CMERR001);
					DialogUtils2.showToast(LoginActivity.getHostActivity(activity), alert);
				} else {
					// A compareVersion result of 1 clears the version-check flag and resubmits the
					// login with the pending user name and password; any other result opens the
					// version dialog instead.
					if (LoginActivity.compareVersion(activity) == 1) {

						AppState.versionCheckNeeded = false;
						LoginActivity.login(activity, LoginActivity.getPendingUsername(activity), LoginActivity.getPendingPassword(activity));
					} else {
						LoginActivity.showVersionDialog(activity);
					}
				}
			}
		}
	}
	
}
