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

		if (activity.getHostActivity() != null
				&& !activity.getHostActivity().isFinishing()) {
			if (msg.what == 16716340) {
				if ("true".equals(msg.obj)) {
					SharedPreferences.Editor editor = activity.prefs.edit();

					activity.usernameSet.add(AppState.userName);
					
					editor.putString("user_name", AppState.userName);
					editor.putBoolean("auto_login", activity.isAutoLogin);
					editor.putString("auto_pwd", activity.selectedPassword);
					editor.putBoolean("login_type", activity.isAccountMode);
					
					// putStringSet is only available above API level 11
					if (AppState.sdkVersion > 11) {
						editor.putStringSet("user_list", activity.usernameSet);
					}
					editor.commit();

					List<Cookie> cookies = ((AbstractHttpClient) HttpConnection.getClient())
							.getCookieStore().getCookies();
					String cookVal = "";
					for (Cookie cook : cookies) {
						if (ServerUrls.getFullImageUrl().contains(cook.getDomain())) {
							cookVal = cook.getValue();
						}
					}
					AppState.sessionCookie = cookVal;

					activity.loadAppFlags();

					if (AppState.pushEnabled) {
						String pushUserId = FileUtils.readPreference(activity, "pushUserId");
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
					activity.showLoading(false);
					if(msg.obj.equals("error0")) {
						activity.errorInfoText.setText(R.string.error_login_local);
					} else {
						activity.errorInfoText.setText(R.string.login_user_error_info);
					}
					
					activity.shakeView(activity.errorInfoText, activity.shakeAnimation);
					activity.loginBtn.setEnabled(true);
					activity.userNameEdit.setEnabled(true);
					activity.passwordEdit.setEnabled(true);

					if (msg.obj.toString().equals("8")) {
						Toast.makeText(
								
								activity.getHostActivity(),
								activity.getResources().getString(
										R.string.login_last_2),
								Toast.LENGTH_LONG).show();
					} else if (msg.obj.toString().equals("9")) {
						Toast.makeText(
								activity.getHostActivity(),
								activity.getResources().getString(
										R.string.login_last_1),
								Toast.LENGTH_LONG).show();
					} else if (msg.obj.toString().equals("10")) {
						Toast.makeText(activity.getHostActivity(),
								activity.getResources()
										.getString(R.string.login_last),
								Toast.LENGTH_LONG).show();
					}
				}
			} else if (16716381 == msg.what) {
				activity.showLoading(false);
				activity.passwordEdit.setEnabled(true);
				activity.loginBtn.setEnabled(true);
				activity.userNameEdit.setEnabled(true);
				if ("error".equals(msg.obj)) {
					activity.errorInfoText
							.setText(R.string.login_account_error_info);
					activity.shakeView(activity.errorInfoText,
							activity.shakeAnimation);
				} else if("error0".equals(msg.obj)){
					activity.errorInfoText.setText(R.string.error_login_account);
					activity.shakeView(activity.errorInfoText,
							activity.shakeAnimation);
				} else if (!"".equals(msg.obj)) {
					activity.errorInfoText.setText("" + msg.obj);
					activity.shakeView(activity.errorInfoText,
							activity.shakeAnimation);
				} else {
					SharedPreferences.Editor editor = activity.prefs.edit();

					activity.accountSet.add(activity.selectedAccountName);
					editor.putString("account_name",
							activity.selectedAccountName);
					editor.putBoolean("login_type", activity.isAccountMode);
					editor.putBoolean("auto_login", activity.isAutoLogin);
					editor.putString("auto_pwd", activity.selectedPassword);
					
					// putStringSet is only available above API level 11
					if (AppState.sdkVersion > 11) {
						editor.putStringSet("account_list", activity.accountSet);
					}
					editor.commit();

					Intent intent = new Intent(activity,
							AccountBindActivity.class);
					activity.startActivity(intent);
					
				}
			} else if (msg.what == 16716374) {
				if ("error".equals(msg.obj)) {
					String alert = activity.getResources().getString(
							R.string.error_device_version)
							+ activity.getResources().getString(
									R.string.CMERR001);
					DialogUtils2.showToast(activity.getHostActivity(), alert);
				} else {
					if (activity.compareVersion() == 1) {

						AppState.versionCheckNeeded = false;
						activity.login(activity.savedPendingUsername, activity.savedPendingPassword);
					} else {
						activity.showVersionDialog();
					}
				}
			}
		}
	}
	
}
