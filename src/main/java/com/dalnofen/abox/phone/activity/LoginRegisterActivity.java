/*
 * Account registration screen that uses a captcha. onCreate points requests at the accounts
 * domain, shows the loading dialog and asks for the first captcha through apIndex. The same
 * requestCallback receives captcha refreshes and the register result, and handler is shared with
 * the helper classes through the static accessors. Text watchers on the name and password fields
 * report validity through setUsernameValid and setPasswordValid. The register button sends
 * apRegister only when all three fields are filled and both flags are true.
 */
package com.dalnofen.abox.phone.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import unnamed.AppState;
import unnamed.ImageLoader;
import unnamed.CloudAccountTasks;
import unnamed.DismissClickListener2;
import unnamed.LoadingDialog;
import unnamed.InputValidator;
import unnamed.RegisterCodeWatcher;
import unnamed.RegisterHandler;
import unnamed.RegisterMessenger;
import unnamed.RegisterPhoneWatcher;
import unnamed.RegisterResultClickListener;
import unnamed.ResponseCallback;
import unnamed.ServerUrls;

public class LoginRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private final String accountsDomain = "accounts.portal.example";
	private Animation shakeAnimation;
	private LoadingDialog loadingDialog;
	private ImageLoader authCodeView;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText authCodeEdit;
	private ImageView registerIcon;
	private ImageView usernameIcon;
	private ImageView passwordIcon;
	private ImageView passwordConfirmIcon;
	private LinearLayout backLayout;
	private Button registerButton;
	/**
	 * Both start false and change only through the static setters; the register click sends
	 * nothing while either is false.
	 */
	private boolean usernameValid = false;
	private boolean passwordValid = false;
	/**
	 * The name sent in the last register request, kept for getRegisteredUsername.
	 */
	private String registeredUsername;
	/**
	 * One callback for apIndex, refreshCaptcha and apRegister, so it has to tell those responses
	 * apart.
	 */
	private ResponseCallback requestCallback = new RegisterMessenger(this);
	private Handler handler = new RegisterHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.login_register_activity);
		// Depends on AppState.sdkVersion, which LoginActivity.onCreate sets;
		// overridePendingTransition exists from API 5.
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

		initViews();

		initListeners();

		// Shown before the first captcha request; within this class it is dismissed only on back
		// or destroy.
		showLoading(true);
		requestAuthCode();
	}

	protected void onDestroy() {
		if ((this.loadingDialog != null) && (this.loadingDialog.isLoadingShowing())) {
			this.loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initViews() {
		this.backLayout = ((LinearLayout) findViewById(R.id.ll_register_back));
		this.usernameEdit = ((EditText) findViewById(R.id.et_register_username));
		this.passwordEdit = ((EditText) findViewById(R.id.et_register_password));
		this.authCodeEdit = ((EditText) findViewById(R.id.et_register_auth_code));
		this.registerIcon = ((ImageView) findViewById(R.id.iv_register));
		this.usernameIcon = ((ImageView) findViewById(R.id.iv_icon_username));
		this.passwordIcon = ((ImageView) findViewById(R.id.iv_icon_password));
		this.passwordConfirmIcon = ((ImageView) findViewById(R.id.iv_icon_password_confirm));
		this.registerButton = ((Button) findViewById(R.id.btn_register_register));
	}

	private void initListeners() {
		// Set before any request, because onCreate runs initListeners ahead of requestAuthCode.
		ServerUrls.setLegacyBaseUrl(accountsDomain);

		this.shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_loginbtn_shake);

		this.loadingDialog = new LoadingDialog(this);

		// Captcha refresh stays disabled until it is re-enabled through getRegisterIcon; its click
		// reads AppState.captchaInfo.
		this.registerIcon.setEnabled(false);
		this.registerButton.setOnClickListener(this);
		this.registerIcon.setOnClickListener(this);
		this.backLayout.setOnClickListener(this);

		this.usernameEdit.setFocusable(true);
		this.usernameEdit.setFocusableInTouchMode(true);
		this.usernameEdit.requestFocus();

		this.authCodeView = ImageLoader.getInstance(this).setRatio(0.8F);
		this.usernameEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
		this.passwordEdit.addTextChangedListener(new RegisterCodeWatcher(this));
	}

	private void requestAuthCode() {
		CloudAccountTasks.apIndex(this.requestCallback);
	}

	public void showLoading(boolean flag) {
		if (flag)
			this.loadingDialog.showLoading(this, "", getResources().getString(
					R.string.WaitData));
		else
			this.loadingDialog.dismiss();
	}

	private void showErrorDialog(int status, String errorMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(errorMessage);
		// status goes to setTitle(int), so it must be a string resource ID.
		builder.setTitle(status);
		builder.setPositiveButton(R.string.BtnOK, new DismissClickListener2(
				this));
		builder.create().show();
	}

	/**
	 * Unlike LoginActivity.shakeView, no inputs are re-enabled here, since this screen never
	 * disables them.
	 */
	private void shakeView(View view, Animation anim) {
		this.shakeAnimation.cancel();
		this.shakeAnimation.reset();
		view.clearAnimation();
		view.startAnimation(anim);
	}

	private void showNoticeDialog(int messageId, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(messageId);
		builder.setPositiveButton(R.string.BtnOK,
				new RegisterResultClickListener(this));
		builder.create().show();
	}

	/**
	 * While the loading dialog is up, back only dismisses it; otherwise the screen closes with a
	 * slide-out animation.
	 */
	public void onBackPressed() {
		if ((this.loadingDialog == null) || (!this.loadingDialog.isLoadingShowing())) {
			super.onBackPressed();
			if (AppState.sdkVersion >= 5) {
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			}
		} else
			this.loadingDialog.dismiss();
	}

	public void onClick(View v) {
		if (v == this.backLayout) {
			onBackPressed();
		} else if (v == this.registerIcon) {
			// Disabled for the length of the refresh, so repeated taps send no extra requests
			// until it is re-enabled.
			this.registerIcon.setEnabled(false);
			showLoading(true);
			CloudAccountTasks.refreshCaptcha(this.requestCallback,
					AppState.captchaInfo.getCaptchaImg());
		} else if (v == this.registerButton) {
			// Empty fields are checked in the order name, password, code, and only the first empty
			// one shakes. With all three filled but a validity flag false, the click does nothing.
			if (this.usernameEdit.getText().toString().equals(""))
				shakeView(this.usernameEdit, this.shakeAnimation);
			else if (this.passwordEdit.getText().toString().equals(""))
				shakeView(this.passwordEdit, this.shakeAnimation);
			else if (this.authCodeEdit.getText().toString().equals(""))
				shakeView(this.authCodeEdit, this.shakeAnimation);
			else if (this.passwordValid && this.usernameValid) {
				showLoading(true);
				this.registeredUsername = this.usernameEdit.getText().toString();
				String password = this.passwordEdit.getText().toString();
				String authCode = this.authCodeEdit.getText().toString();
				CloudAccountTasks.apRegister(this.requestCallback,
						this.registeredUsername, password, authCode,
						AppState.captchaInfo.getCaptchaImg());
			}
		}
	}

	/**
	 * Requires 8 to 16 printable ASCII characters by these checks; the helpers reach it through
	 * the static isValidPassword.
	 */
	private boolean isValidPassword(String plainTextPassword) {
		return (InputValidator.isLengthInRange(plainTextPassword, 8, 16))
				&& (InputValidator.isPrintableAscii(plainTextPassword));
	}

	// Accessors used by the helper classes
	public static Handler getHandler(LoginRegisterActivity activity) {
		return activity.handler;
	}

	public static void showErrorDialog(LoginRegisterActivity activity, int status, String errorMessage) {
		activity.showErrorDialog(status, errorMessage);
	}

	public static void setUsernameValid(LoginRegisterActivity activity, boolean valid) {
		activity.usernameValid = valid;
	}

	public static boolean isValidPassword(LoginRegisterActivity activity, String plainTextPassword) {
		return activity.isValidPassword(plainTextPassword);
	}

	public static ImageView getRegisterIcon(LoginRegisterActivity activity) {
		return activity.registerIcon;
	}

	public static void showNoticeDialog(LoginRegisterActivity activity, int messageId, String message) {
		activity.showNoticeDialog(messageId, message);
	}

	public static void setPasswordValid(LoginRegisterActivity activity, boolean valid) {
		activity.passwordValid = valid;
	}

	public static ImageLoader getAuthCodeView(LoginRegisterActivity activity) {
		return activity.authCodeView;
	}

	public static ImageView getUsernameIcon(LoginRegisterActivity activity) {
		return activity.usernameIcon;
	}

	public static ImageView getPasswordIcon(LoginRegisterActivity activity) {
		return activity.passwordIcon;
	}

	public static String getRegisteredUsername(LoginRegisterActivity activity) {
		return activity.registeredUsername;
	}

}
