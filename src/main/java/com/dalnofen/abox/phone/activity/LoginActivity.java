/*
 * Login screen that signs a user in either with a personal user name or with a cloud account,
 * chosen by the accountMode flag. onCreate wires the views, loads saved names, name sets and flags
 * from the "USERNAME" preferences, then refresh fills the name field and, when auto-login is on
 * and a stored password hash exists, clicks the login button itself. The click handler validates
 * input, picks the password to send (a fresh hash or the stored hash) and either calls
 * loginWithAccount or starts a status request through checkServerConnection. Requests are given
 * messenger objects built around this activity; those, the listeners and the handler reach private
 * state through the static accessors at the end.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.AccountItem;
import unnamed.CloudAccountTasks;
import unnamed.DateUtils;
import unnamed.FileUtils;
import unnamed.LoadingDialog;
import unnamed.LoginAccountListener;
import unnamed.LoginBusyMessenger;
import unnamed.LoginExitClickListener;
import unnamed.LoginHandler;
import unnamed.LoginMessenger;
import unnamed.LoginMessengerAlt;
import unnamed.LoginNameListener;
import unnamed.LoginNoOpMessenger;
import unnamed.LoginPasswordWatcher;
import unnamed.InputValidator;
import unnamed.ServerUrls;
import unnamed.AppState;
import unnamed.RequestParams;

public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Set by the user-name branch of the login click and read back through the accessors;
	 * initState resets both to empty.
	 */
	private String pendingUsername = "";
	private String pendingPassword = "";
	/**
	 * Opened in initState, so any method reading it must run after that; onCreate keeps that
	 * order.
	 */
	private SharedPreferences prefs;
	private final String domain = "portal.example";
	private final String accountsDomain = "accounts.portal.example";
	private final String prefKeyLoginType = "login_type";
	private final String prefKeyUserName = "user_name";
	private final String prefKeyUserList = "user_list";
	private final String prefsName = "USERNAME";
	private final String prefKeyAccountName = "account_name";
	private final String prefKeyAccountList = "account_list";
	private final String prefKeyAutoLogin = "auto_login";
	private final String prefKeyAutoPwd = "auto_pwd";
	private AccountItem accountPopup;
	private AccountItem usernamePopup;
	private Animation shakeAnimation;
	private TextView registerText;
	private LoadingDialog loadingDialog;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private LinearLayout usernameLayout;
	private LinearLayout pullDialogLayout;
	private LinearLayout accountCheckLayout;
	private ImageView accountCheckIcon;
	private LinearLayout autoCheckLayout;
	private ImageView autoCheckIcon;
	private TextView errorInfoText;
	private Activity hostActivity;
	/**
	 * Local version compared in compareVersion, which needs exactly three dot-separated parts.
	 */
	private String version = "0.8.8a";// 版本
	/**
	 * true means cloud-account login using accountPopup and accountSet, false means user-name
	 * login using usernamePopup and usernameSet; it also decides which stored name refresh and the
	 * toggle put in the field.
	 */
	private boolean accountMode = false;
	private boolean autoLogin = false;
	/**
	 * The auto-login setting as loaded from preferences; unlike autoLogin it does not follow the
	 * checkbox, so the login click can tell whether the stored hash was saved under auto-login.
	 */
	private boolean savedAutoLogin = false;
	/**
	 * Stays false until the first onPause, so the onResume that directly follows onCreate skips
	 * the reset done on later resumes.
	 */
	private boolean bRefresh = false;
	/**
	 * Whether the password was edited since refresh; changed through setPwdChange and checked
	 * before bPwd is reused.
	 */
	private boolean bPwdChange = false;
	/**
	 * Hashed password: loaded from prefKeyAutoPwd, then replaced by each freshly encoded password
	 * at login.
	 */
	private String bPwd = "";
	/**
	 * The last name for each mode is kept separately, so switching modes restores what the field
	 * held for that mode.
	 */
	private String bUserName = "";
	private String bAccountName = "";
	private Set usernameSet = new HashSet();// 个人账号
	private Set accountSet = new HashSet(); //帐户
	private Handler handler = new LoginHandler(this);

	/**
	 * Any new intent delivered here closes the loading dialog, opens MainMenuActivity and finishes
	 * the login screen.
	 */
	protected void onNewIntent(Intent intent) {
		showLoading(false);
		Intent intentl = new Intent(LoginActivity.this, MainMenuActivity.class);
		startActivity(intentl);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login_activity);
		// Recorded before initState, which checks this value before calling getStringSet.
		AppState.sdkVersion = Build.VERSION.SDK_INT;

		ExitApplication.getInstance().addActivity(this);
		hostActivity = this;
		// initViews must run first, because initState and refresh use the view fields it fills.
		initViews();
		initState();
		// refresh may trigger an automatic login click, so it runs last, after listeners and saved
		// state are in place.
		refresh();
	}

	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	protected void onPause() {
		bRefresh = true;
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// Clears the password and re-enables the inputs after returning from another screen, since
		// a login attempt leaves them disabled.
		if (bRefresh) {
			passwordEdit.setText("");
			passwordEdit.setEnabled(true);
			usernameEdit.setEnabled(true);
			loginButton.setEnabled(true);
			accountCheckLayout.setEnabled(AppState.domainCheckOk);
			accountCheckLayout.setOnClickListener(this);
			checkAppState();
		}
	}

	private void initViews() {
		usernameLayout = (LinearLayout) findViewById(R.id.layout_username);
		usernameEdit = (EditText) findViewById(R.id.et_login_username);
		errorInfoText = (TextView) findViewById(R.id.tv_login_error_info);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerText = (TextView) findViewById(R.id.tv_login_register);
		shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_loginbtn_shake);
		loadingDialog = new LoadingDialog(this);
		accountCheckIcon = (ImageView) findViewById(R.id.iv_login_account_check);
		accountCheckLayout = (LinearLayout) findViewById(R.id.ll_login_account_check);
		autoCheckIcon = (ImageView) findViewById(R.id.iv_login_auto_check);
		autoCheckLayout = (LinearLayout) findViewById(R.id.ll_login_auto_check);
		pullDialogLayout = (LinearLayout) findViewById(R.id.ll_login_pull_dialog);
	}

	private void initState() {
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = getSharedPreferences(prefsName, 0);
		shakeAnimation.setFillAfter(false);
		pendingUsername = "";
		pendingPassword = "";
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		accountCheckLayout.setOnClickListener(this);
		autoCheckLayout.setOnClickListener(this);
		pullDialogLayout.setOnClickListener(this);
		autoLogin = prefs.getBoolean(prefKeyAutoLogin, false);
		savedAutoLogin = autoLogin;
		bPwd = prefs.getString(prefKeyAutoPwd, "");
		if (autoLogin)
			autoCheckIcon.setVisibility(View.VISIBLE);
		else
			autoCheckIcon.setVisibility(View.INVISIBLE);
		// When the domain check failed, account mode is forced and its toggle disabled, so the
		// saved login type is ignored.
		if (AppState.domainCheckOk) {
			accountMode = prefs.getBoolean(prefKeyLoginType, false);
		} else {
			accountMode = true;
			accountCheckLayout.setEnabled(false);
		}
		Log.e("DSD", AppState.domainCheckOk + "               #    " + accountMode);
		// getStringSet exists only from this API level. Below it both sets stay empty and the
		// dropdown arrow stays hidden.
		if (AppState.sdkVersion >= 11) {
			usernameSet = prefs.getStringSet(prefKeyUserList, new HashSet());
			accountSet = prefs.getStringSet(prefKeyAccountList, new HashSet());
		}
		setupDropdowns();
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		passwordEdit.setFocusable(true);
		passwordEdit.setFocusableInTouchMode(true);
		passwordEdit.requestFocus();
		errorInfoText.setText("");
	}

	private void refresh() {
		// Starts false so an untouched field lets the login click reuse bPwd.
		bPwdChange = false;
		bUserName = prefs.getString(prefKeyUserName, "");
		bAccountName = prefs.getString(prefKeyAccountName, "");
		if (accountMode) {
			passwordEdit.setText("");
			usernameEdit.setText(bAccountName);
			usernameEdit.setHint(R.string.login_accountname);
			accountCheckIcon.setVisibility(View.VISIBLE);
		} else {
			passwordEdit.setText("");
			usernameEdit.setText(bUserName);
			usernameEdit.setHint(R.string.login_username);
			accountCheckIcon.setVisibility(View.GONE);
		}
		if (autoLogin && !bPwd.equals("")) {
			// The field gets six placeholder characters so the click passes isValidUsername.
			// Because savedAutoLogin and autoLogin are both true, and bPwdChange is cleared again
			// after setText fires the password watcher, the click sends bPwd rather than a hash of
			// the placeholder.
			passwordEdit.setText("000000");
			bPwdChange = false;
			loginButton.performClick();
		}
		if (!AppState.domainCheckOk) {
		}

	}

	/**
	 * Called once, from initState; each list's order follows its set's iterator. Later changes to
	 * usernameSet or accountSet, for example through setUsernameSet, are not copied into the
	 * popups here.
	 */
	private void setupDropdowns() {
		updatePullDialogVisibility();
		ArrayList<String> nameList = new ArrayList<String>();
		ArrayList<String> accountList = new ArrayList<String>();
		for (Iterator it = usernameSet.iterator(); it.hasNext();)
			nameList.add((String) it.next());
		usernamePopup = new AccountItem(getApplicationContext(), 810, 0,
				nameList);
		usernamePopup.setItemListener(new LoginAccountListener(this));
		for (Iterator it = accountSet.iterator(); it.hasNext();)
			accountList.add((String) it.next());
		accountPopup = new AccountItem(getApplicationContext(), 810, 0,
				accountList);
		accountPopup.setItemListener(new LoginNameListener(this));
	}

	private void showVersionDialog() {
		// An outside touch does not close it, but back does; the OK button is handled by
		// LoginExitClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prelogin_version_title);
		builder.setMessage(R.string.prelogin_version_info);
		builder.setPositiveButton(R.string.BtnOK, new LoginExitClickListener(
				this));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Returns -1 when the local version does not have exactly three dot-separated parts. It
	 * returns 1 when it equals AppState.firmwareVersion or the first part that differs fails
	 * PreLoginActivity.isAtLeast, and 0 otherwise. For example, "0.8.8a" splits into "0", "8" and
	 * "8a". AppState.firmwareVersion must then have at least three parts.
	 */
	private int compareVersion() {
		int ret = 0;
		String[] sSrc = version.split("\\.");
		String[] sDest = AppState.firmwareVersion.split("\\.");
		if (sSrc.length != 3) {
			ret = -1;
		} else if (version.equals(AppState.firmwareVersion)) {
			ret = 1;
		} else {
			// A part counts as equal only when isAtLeast holds both ways; only then does the loop
			// move on, so the first unequal part decides the result.
			for (int i = 0; i < sSrc.length; i++) {
				if (!PreLoginActivity.isAtLeast(sSrc[i], sDest[i])) {
					ret = 1;
					break;
				}
				if (!PreLoginActivity.isAtLeast(sDest[i], sSrc[i])) {
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Shows the dropdown arrow only when the current mode's set has entries; INVISIBLE keeps its
	 * space in the layout.
	 */
	private void updatePullDialogVisibility() {
		if (accountMode) {
			if (accountSet.size() > 0)
				pullDialogLayout.setVisibility(View.VISIBLE);
			else {
				pullDialogLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			if (usernameSet.size() > 0)
				pullDialogLayout.setVisibility(View.VISIBLE);
			else {
				pullDialogLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Runs on every resume after a pause; the result goes to LoginNoOpMessenger.
	 */
	private void checkAppState() {
		CloudAccountTasks.getRegisterState(new LoginNoOpMessenger(this));

	}

	/**
	 * Used only by the user-name branch of the login click; the base URL is set before the status
	 * request that reports to LoginBusyMessenger.
	 */
	private void checkServerConnection() {
		ServerUrls.setBaseUrl("portal.example");
		CloudAccountTasks.getAccountStatus(new LoginBusyMessenger(this));
	}

	/** The settings toggles as FileUtils.saveSettings stored them. */
	private void loadAppFlags() {
		// Each flag is on only when the stored value is exactly "1", except push, which stays on
		// for any value other than exactly "0".
		AppState.wifiOnly = "1".equals(FileUtils.getString(this, "wifiOnly"));
		AppState.noticeEnabled = "1".equals(FileUtils.getString(this, "noticeEnabled"));
		AppState.notificationEnabled = "1".equals(FileUtils.getString(this, "notificationEnabled"));
		AppState.uploadEnabled = "1".equals(FileUtils.getString(this, "uploadEnabled"));
		AppState.pushEnabled = !"0".equals(FileUtils.getString(this, "push_flag"));

	}

	/**
	 * onClick also applies this to the password, so the name and the password share one rule.
	 */
	private boolean isValidUsername(String text) {
		return InputValidator.isLengthInRange(text, 1, 100) && InputValidator
				.isPrintableAscii(text);
	}

	/**
	 * Records the name as bUserName and shows the loading dialog before the registration request,
	 * which also carries the push user ID read through FileUtils.
	 */
	private void login(String accountId, String password) {

		bUserName = accountId;
		DateUtils.encode(password);

		showLoading(true);
		CloudAccountTasks.registerCloud(new LoginMessenger(this), accountId,
				password, "a", FileUtils.getString(getApplication(), "pushUserId"));
	}

	/**
	 * The login click sets the legacy base URL before calling this; the scheme is switched to
	 * https before loginCloud, whose result goes to LoginMessengerAlt.
	 */
	private void loginWithAccount(String accountId, String password) {
		bAccountName = accountId;
		showLoading(true);
		RequestParams.setScheme("https");
		CloudAccountTasks.loginCloud(new LoginMessengerAlt(this), accountId,
				password);
	}

	/**
	 * Restarts the shake on the given view and re-enables the three inputs that the login click
	 * disabled; every validation failure passes through here.
	 */
	private void shakeView(View view, Animation animation) {
		shakeAnimation.cancel();
		shakeAnimation.reset();
		view.clearAnimation();
		view.startAnimation(animation);
		loginButton.setEnabled(true);
		usernameEdit.setEnabled(true);
		passwordEdit.setEnabled(true);
	}

	public void showLoading(boolean flag) {
		if (flag)
			loadingDialog.showLoading(LoginActivity.this, "", getResources().getString(
					R.string.WaitData));
		else
			loadingDialog.dismiss();
	}

	/**
	 * Only result code 561 is handled. It needs data carrying an "account_name" extra, switches to
	 * account mode and puts that name in the field.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 561) {
			bAccountName = data.getStringExtra("account_name");
			accountMode = true;
			usernameEdit.setText(bAccountName);
			usernameEdit.setHint(R.string.login_accountname);
			accountCheckIcon.setVisibility(View.VISIBLE);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * While the loading dialog is up, back only dismisses it; otherwise the process ends with
	 * System.exit(1).
	 */
	public void onBackPressed() {
		if ((loadingDialog == null) || (!loadingDialog.isLoadingShowing()))
			System.exit(1);
		else
			loadingDialog.dismiss();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_register: // 注册
			// currentMode is set before the register screen starts with request code 35; its
			// result returns through onActivityResult.
			AppState.currentMode = "register";
			Intent intent1 = new Intent(this, LoginRegisterActivity.class);
			startActivityForResult(intent1, 35);
			break;
		case R.id.ll_login_pull_dialog: // 点击下拉键
			errorInfoText.setText("");
			if (accountMode) {
				if (accountPopup != null)
					accountPopup
							.showPopup(usernameLayout, usernameEdit, true);
			} else {
				if (usernamePopup != null)
					usernamePopup
							.showPopup(usernameLayout, usernameEdit, true);
			}
			break;
		case R.id.ll_login_auto_check: // 自动登录
			// Only the in-memory flag changes; this file never writes prefKeyAutoLogin, and
			// savedAutoLogin keeps its loaded value.
			autoLogin = !autoLogin;
			if (autoLogin)
				autoCheckIcon.setVisibility(View.VISIBLE);
			else
				autoCheckIcon.setVisibility(View.GONE);
			break;
		case R.id.ll_login_account_check: // 点击选择框
			// Saves the field into the name of the mode being left, flips the mode and loads the
			// other mode's name. For example, typing u1 in user mode and toggling twice brings u1
			// back.
			errorInfoText.setText("");
			if (accountMode)
				bAccountName = usernameEdit.getText().toString();
			else
				bUserName = usernameEdit.getText().toString();
			accountMode = !accountMode;
			updatePullDialogVisibility();
			if (accountMode) {
				passwordEdit.setText("");
				usernameEdit.setText(bAccountName);
				usernameEdit.setHint(R.string.login_accountname);
				accountCheckIcon.setVisibility(View.VISIBLE);
			} else {
				passwordEdit.setText("");
				usernameEdit.setText(bUserName);
				usernameEdit.setHint(R.string.login_username);
				accountCheckIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_login:
			String password;
			errorInfoText.setText("");
			// The inputs stay disabled for the whole attempt; failures re-enable them in
			// shakeView, the request branches leave them disabled here, and onResume re-enables
			// them.
			loginButton.setEnabled(false);
			usernameEdit.setEnabled(false);
			passwordEdit.setEnabled(false);

			String username = usernameEdit.getText().toString();
			if (!isValidUsername(username)) {
				shakeView(usernameEdit, shakeAnimation);
			} else {
				password = passwordEdit.getText().toString();

				if (!isValidUsername(password)) {
					shakeView(passwordEdit, shakeAnimation);
				} else {
					// The stored hash is reused only for an unchanged auto-login password
					if (!savedAutoLogin || !autoLogin || bPwdChange) {
						// The typed password is hashed and kept in bPwd, so a later untouched
						// auto-login can send it as is.
						password = DateUtils.encode(password);
						bPwd = password;
					} else {
						password = bPwd;
					}
					if (accountMode) {
						// Set only in this branch; nothing in this file resets it to false.
						AppState.accountLogin = true;
						ServerUrls.setLegacyBaseUrl(accountsDomain);
						loginWithAccount(username, password);
					} else {
						// checkServerConnection runs before the name and password are stored in
						// pendingUsername and pendingPassword, so anything reading those fields
						// must run after this click returns.
						checkServerConnection();
						pendingUsername = username;
						pendingPassword = password;
					}

				}
			}
			break;
		}
	}

	// Accessors used by the helper classes
	public static Activity getHostActivity(LoginActivity activity) {
		return activity.hostActivity;
	}

	public static void shakeView(LoginActivity activity, View view, Animation animation) {
		activity.shakeView(view, animation);
	}

	public static void setUserName(LoginActivity activity, String userName) {
		activity.bUserName = userName;
	}

	public static void login(LoginActivity activity, String accountId, String password) {
		activity.login(accountId, password);
	}

	public static void setUsernameSet(LoginActivity activity, Set set) {
		activity.usernameSet = set;
	}

	public static void setPwdChange(LoginActivity activity, boolean changed) {
		activity.bPwdChange = changed;
	}

	public static TextView getErrorInfoText(LoginActivity activity) {
		return activity.errorInfoText;
	}

	public static void setAccountName(LoginActivity activity, String accountName) {
		activity.bAccountName = accountName;
	}

	public static Animation getShakeAnimation(LoginActivity activity) {
		return activity.shakeAnimation;
	}

	public static Button getLoginButton(LoginActivity activity) {
		return activity.loginButton;
	}

	public static EditText getUsernameEdit(LoginActivity activity) {
		return activity.usernameEdit;
	}

	public static EditText getPasswordEdit(LoginActivity activity) {
		return activity.passwordEdit;
	}

	public static SharedPreferences getPrefs(LoginActivity activity) {
		return activity.prefs;
	}

	public static Set<String> getUsernameSet(LoginActivity activity) {
		return activity.usernameSet;
	}

	public static boolean isAutoLogin(LoginActivity activity) {
		return activity.autoLogin;
	}

	public static String getSavedPwd(LoginActivity activity) {
		return activity.bPwd;
	}

	public static boolean isAccountMode(LoginActivity activity) {
		return activity.accountMode;
	}

	public static void loadAppFlags(LoginActivity activity) {
		activity.loadAppFlags();
	}

	public static Set getAccountSet(LoginActivity activity) {
		return activity.accountSet;
	}

	public static String getAccountName(LoginActivity activity) {
		return activity.bAccountName;
	}

	public static int compareVersion(LoginActivity activity) {
		return activity.compareVersion();
	}

	public static String getPendingUsername(LoginActivity activity) {
		return activity.pendingUsername;
	}

	public static String getPendingPassword(LoginActivity activity) {
		return activity.pendingPassword;
	}

	public static void showVersionDialog(LoginActivity activity) {
		activity.showVersionDialog();
	}

	public static Handler getHandler(LoginActivity activity) {
		return activity.handler;
	}

}
