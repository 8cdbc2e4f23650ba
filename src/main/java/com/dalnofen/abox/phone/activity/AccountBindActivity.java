/*
 * Screen that lists the devices bound to a cloud account and lets the user bind this device or
 * unbind one. onCreate shows a progress dialog and requests the bind list. The bind list, bind and
 * account-status requests all report to the one ResponseCallback, bindCallback. The UI is rebuilt
 * in updateBindUi from AppState.getNetworkDevices, so AppState must hold the current list before
 * refreshBindState runs. The public static accessors at the bottom let outside classes, such as
 * the listeners and handler built with this activity, read and change its private state and call
 * its private methods.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;

import unnamed.AccountBindCancelListener;
import unnamed.AccountBindDismissListener;
import unnamed.AccountBindHandler;
import unnamed.AccountBindLayoutListener;
import unnamed.AccountBindSender;
import unnamed.AccountDeviceAdapter;
import unnamed.AppState;
import unnamed.BindCancelListener;
import unnamed.BindConfirmListener;
import unnamed.CloudAccountTasks;
import unnamed.ExitAppClickListener;
import unnamed.FileUtils;
import unnamed.HttpConnection;
import unnamed.LoadingDialog;
import unnamed.LoginDialogClickListener;
import unnamed.MainMenuDialogListener;
import unnamed.NetworkDevice;
import unnamed.ResponseCallback;
import unnamed.ServerUrls;
import unnamed.ShowSoftInputTask;

public class AccountBindActivity extends Activity implements View.OnClickListener {
	
	private LinearLayout backLayout;
	private Button bindButton;
	private ImageView noDeviceImage;
	/**
	 * Host passed to ServerUrls.setBaseUrl by startBind; accountsDomain is instead set with
	 * setLegacyBaseUrl by checkLogin. Each path sets its own host before sending its request.
	 */
	private final String domain = "service.example";
	private final String accountsDomain = "accounts.service.example";
	private Activity hostActivity;
	private ArrayList tempDevices = new ArrayList();
	/**
	 * Replaced wholesale from AppState in updateBindUi. isCurrentUserBound and updateListHeight
	 * read it, and getBoundDevices hands out this same list object.
	 */
	private ArrayList boundDevices = new ArrayList();
	private LoadingDialog progressDialog;
	private boolean bindInProgress = false;
	private boolean versionOk = false;
	private ListView deviceList;
	/**
	 * Pixel cap for the device list height. It stays 0 until setMaxListHeight is called, and while
	 * it is 0 any non-empty list is clamped to zero height.
	 */
	private int maxListHeight = 0;
	private String lastUsername = "";
	private AccountDeviceAdapter deviceAdapter;
	private TextView dialogErrorText;
	private DialogInterface dialog;
	private NetworkDevice selectedDevice = new NetworkDevice();
	/**
	 * A single instance serves startBind, checkLogin and queryBindList, so the replies to all
	 * three requests arrive at the same object.
	 */
	private ResponseCallback bindCallback = new AccountBindSender(this);
	/**
	 * Also carries the delayed soft-keyboard task from showBindDialog. Several message codes are
	 * cleared from it in onBackPressed.
	 */
	private Handler handler = new AccountBindHandler(this);
	private TextView bindInfoText;
	private float touchStartY = 0;
	private float touchEndY = 0;
	/**
	 * Holds -1 until setSelectedIndex is called; this class only stores the value, as it does
	 * touchStartY and touchEndY.
	 */
	private int selectedIndex = -1;
	/**
	 * This app's version string. compareVersion splits it on dots and returns -1 unless it has
	 * exactly three parts.
	 */
	private String localVersion = "0.8.6a";

	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_account_back);
		bindButton = (Button) findViewById(R.id.btn_account_bind);
		deviceList = (ListView) findViewById(R.id.lv_account_device_list);
		noDeviceImage = (ImageView) findViewById(R.id.iv_account_no_device);
		bindInfoText = (TextView) findViewById(R.id.tv_bind_info);
	}
	
	/**
	 * The dialog cannot be cancelled, so it closes only through the neutral button's
	 * AccountBindDismissListener.
	 */
	private void showErrorDialog(String text) {
		AlertDialog.Builder error = new AlertDialog.Builder(AccountBindActivity.this);
		error.setTitle(R.string.dialog_title_error);
		error.setMessage(text);
		error.setNeutralButton(R.string.BtnOK, new AccountBindDismissListener(this));
		error.setCancelable(false);
		error.create().show();
	}
	
	/**
	 * Shows the progress dialog and then registers with the cloud account. The push id is read
	 * from FileUtils under the key pushUserId.
	 */
	private void startBind(String username, String password) {
		showProgress(true);
		ServerUrls.setBaseUrl(domain);
		String PushID = FileUtils.getString(this.getApplication(),
				"pushUserId");
		CloudAccountTasks.registerCloud(bindCallback,
				username, password, "a", PushID);
	}
	
	/**
	 * The chosen device travels into BindConfirmListener, so the OK handler knows which device to
	 * unbind. The dialog cannot be cancelled, only answered.
	 */
	private void showUnbindDialog(final NetworkDevice device) {
		AlertDialog.Builder unbind = new AlertDialog.Builder(AccountBindActivity.this);
		unbind.setTitle(R.string.account_unbind_dialog_title);
		unbind.setMessage(R.string.account_unbind_dialog_info2);
		unbind.setPositiveButton(R.string.BtnOK, new BindConfirmListener(this, device));
		unbind.setNegativeButton(R.string.BtnCancel, new BindCancelListener(this));
		unbind.setCancelable(false);
		unbind.create().show();
	}
	
	/**
	 * Must run after bindViews, since it uses the found views. It creates progressDialog, so
	 * showProgress must not be called before this. The info text, bind button and list stay
	 * invisible until updateBindUi makes them visible.
	 */
	private void initView() {
		progressDialog = new LoadingDialog(this);
		backLayout.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		noDeviceImage.setVisibility(View.GONE);
		deviceAdapter = new AccountDeviceAdapter(this);
		deviceList.setAdapter(deviceAdapter);
		bindInfoText.setVisibility(View.INVISIBLE);
		bindButton.setVisibility(View.INVISIBLE);
		deviceList.setVisibility(View.INVISIBLE);
		deviceList.getViewTreeObserver().addOnGlobalLayoutListener(
				new AccountBindLayoutListener(this));
	}
	
	/**
	 * Shows the progress dialog and asks for the bind list, using the legacy base URL rather than
	 * the one startBind sets.
	 */
	private void checkLogin() {
		showProgress(true);
		ServerUrls.setLegacyBaseUrl(accountsDomain);
		CloudAccountTasks.bindList(bindCallback);
	}
	
	/**
	 * The form is built in code rather than inflated. dialogErrorText is kept in a field so
	 * getDialogErrorText can reach it after the dialog is shown.
	 */
	private void showBindDialog() {
		LinearLayout btl = new LinearLayout(this);
		btl.setOrientation(LinearLayout.VERTICAL);
		EditText dialogUsername = new EditText(this);
		EditText dialogPassword = new EditText(this);
		dialogErrorText = new TextView(this);
		dialogUsername.setHint(R.string.login_username);
		dialogUsername.setSingleLine();
		dialogUsername.setSelectAllOnFocus(true);
		// The password input type together with the password transformation method masks the typed
		// characters.
		dialogPassword.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		dialogPassword.setSingleLine();
		dialogPassword.setHint(R.string.login_password);
		dialogPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		dialogErrorText.setTextColor(0xffff0000);
		dialogErrorText.setGravity(Gravity.CENTER);
		dialogErrorText.setSingleLine();
		dialogErrorText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		btl.addView(dialogUsername);
		btl.addView(dialogPassword);
		btl.addView(dialogErrorText);
		AlertDialog.Builder bindDialog = new AlertDialog.Builder(AccountBindActivity.this);
		bindDialog.setView(btl);
		bindDialog.setTitle(R.string.account_bind_dialog_title);
		bindDialog.setMessage(R.string.account_bind_dialog_message);
		// The OK listener receives the two field views rather than their text, because nothing has
		// been typed yet when the dialog is built.
		bindDialog.setPositiveButton(R.string.BtnOK, new LoginDialogClickListener(this, dialogUsername, dialogPassword));
		bindDialog.setNegativeButton(R.string.BtnCancel, new AccountBindCancelListener(this));
		bindDialog.create().show();
		// The soft keyboard is requested 100 ms after the dialog is shown, through the handler.
		handler.postDelayed(new ShowSoftInputTask(this), 100);
	}
	
	/**
	 * Cannot be cancelled; the single button is handled by MainMenuDialogListener.
	 */
	private void showBindSuccessDialog() {
		AlertDialog.Builder bindSuccess = new AlertDialog.Builder(AccountBindActivity.this);
		bindSuccess.setTitle(R.string.account_bind_success_title);
		bindSuccess.setMessage(R.string.account_bind_success_message);
		bindSuccess.setNeutralButton(R.string.account_bind_success_btn, new MainMenuDialogListener(this));
		bindSuccess.setCancelable(false);
		bindSuccess.create().show();
	}
	
	/**
	 * True only if AppState.deviceSn is non-empty and equals the serial of some bound device. An
	 * empty serial never counts as bound.
	 */
	private boolean isCurrentUserBound() {
		String snInfo = AppState.deviceSn;
		if (!"".equals(snInfo)) {
			Iterator iter = boundDevices.iterator();
			while (iter.hasNext()) {
				NetworkDevice dvi = (NetworkDevice) iter.next();
				if (snInfo.equals(dvi.getSn())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Height equals item height times device count, plus one pixel per gap between items, capped
	 * at maxListHeight. Example: 50 px items and 3 devices give 150 + 2 = 152. With no devices the
	 * result is 0 - 1 = -1, which equals MATCH_PARENT, and the cap leaves it unchanged.
	 */
	private void updateListHeight() {
		float singleHeight = getResources().getDimension(
				R.dimen.account_bind_item_height);
		int splitPixel = boundDevices.size() - 1;
		int viewHeight = (int) (singleHeight * boundDevices.size()) + splitPixel;
		if (viewHeight > maxListHeight)
			viewHeight = maxListHeight;
		FrameLayout.LayoutParams liParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, viewHeight);
		deviceList.setLayoutParams(liParams);
	}
	
	/**
	 * Reloads boundDevices from AppState before deciding what to show. The bind button is visible
	 * only when AppState.domainCheckOk is set. Its label is rebind when the current serial is
	 * already bound. The adapter is notified before the list height is recomputed.
	 */
	private void updateBindUi() {
		boundDevices = AppState.getNetworkDevices();
		bindInfoText.setVisibility(View.VISIBLE);
		if (boundDevices.size() > 0) {
			noDeviceImage.setVisibility(View.GONE);
			if (AppState.domainCheckOk) {
				if (isCurrentUserBound()) {
					bindInfoText.setText(R.string.account_binded_info_bind);
					bindButton.setVisibility(View.VISIBLE);
					bindButton.setText(R.string.rebind);
				} else {
					bindInfoText.setText(R.string.account_binded_info_no_bind);
					bindButton.setVisibility(View.VISIBLE);
					bindButton.setText(R.string.bind);
				}
			} else {
				bindInfoText.setVisibility(View.INVISIBLE);
				bindButton.setVisibility(View.INVISIBLE);
			}
		} else {
			if (AppState.domainCheckOk) {
				bindInfoText.setText(R.string.account_binded_info_no_bind);
				bindButton.setVisibility(View.VISIBLE);
				bindButton.setText(R.string.bind);
			} else {
				bindInfoText.setText(R.string.account_binded_info_no_bind_via_other);
				bindButton.setVisibility(View.INVISIBLE);
			}
			// The empty-list image is shown whenever no device is bound, whatever the value of
			// domainCheckOk.
			noDeviceImage.setVisibility(View.VISIBLE);
		}

		deviceAdapter.notifyDataSetChanged();
		updateListHeight();
		deviceList.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Requests the account status through the shared callback. Unlike checkLogin and startBind, it
	 * neither shows the progress dialog nor sets a base URL.
	 */
	private void queryBindList() {
		CloudAccountTasks.getAccountStatus(bindCallback);
	}

	/**
	 * Builds AppState.sessionQuery from the current device serial and a session id taken from the
	 * HTTP client's cookies. If no cookie yields an id, aboxsid is left empty. When several
	 * cookies qualify, the last one with a long enough value wins. The cast requires
	 * HttpConnection.getClient to return an AbstractHttpClient.
	 */
	private void updateSessionParams() {
		AbstractHttpClient client = (AbstractHttpClient) HttpConnection.getClient();
		List<Cookie> cookies = client.getCookieStore().getCookies();
		String sessionId = "";
		for (Cookie cookie : cookies) {
			// This is a substring test of the cookie domain against the full image URL, not an
			// exact host match.
			if (ServerUrls.getFullImageUrl().contains(cookie.getDomain())) {
				String cookieValue = cookie.getValue();
				// the 32-character session id follows the serialized key inside the cookie value
				int keyIndex = cookieValue.indexOf("abox_session_id");
				int valueIndex = keyIndex + "abox_session_id%22%3Bs%3A32%3A%22".length();
				// valueIndex is computed even when the key is missing, so the keyIndex check is
				// what guards the substring. Values too short to hold all 32 characters are
				// skipped rather than cut short.
				if (keyIndex >= 0 && cookieValue.length() >= valueIndex + 32) {
					sessionId = cookieValue.substring(valueIndex, valueIndex + 32);
					sessionId = sessionId + "";
				}
			} 
		}
		// AppState.networkDevice must be non-null here.
		AppState.sessionQuery = "?aboxid=" + AppState.networkDevice.getSn() + "&aboxsid=" + sessionId;
	}
	
	/**
	 * Decodes AppState.deviceInfo once and fills four AppState fields, each parsed from that same
	 * decoded string.
	 */
	private void parseDeviceInfo() {
		String imsg = FileUtils
				.decodeDeviceInfo(String.valueOf(AppState.deviceInfo));
		AppState.deviceInfoFirst = FileUtils.parseFirstField(imsg);
		AppState.deviceInfoSecond = FileUtils.parseSecondField(imsg);
		AppState.deviceInfoThird = FileUtils.parseThirdField(imsg);
		AppState.deviceInfoFourth = FileUtils.parseFourthField(imsg);
	}
	
	/**
	 * Returns -1 if localVersion lacks three parts. It returns 1 if the versions are equal or
	 * isAtLeast rejects the first part that differs, and 0 otherwise. AppState.firmwareVersion
	 * needs at least three parts, or the loop indexes past its end.
	 */
	private int compareVersion() {
		int result = 0;
		String[] NowVersion = localVersion.split("\\.");
		String[] ServerVersion = AppState.firmwareVersion.split("\\.");
		if (NowVersion.length != 3) {
			result = -1;
		} else {
			// Example: when both strings are the same three-part text, 1 is returned without
			// comparing the parts.
			if(localVersion.equals(AppState.firmwareVersion)) {
				result = 1;
			} else {
			for (int i = 0; i < NowVersion.length; i++) {
					if (!PreLoginActivity.isAtLeast(NowVersion[i],
							ServerVersion[i]))
						return 1;
					if (!PreLoginActivity.isAtLeast(ServerVersion[i],
							NowVersion[i]))
						break;
				}
			}
		}
		return result;
	}
	
	/**
	 * OK is handled by ExitAppClickListener. Back can cancel the dialog, but a touch outside it
	 * cannot.
	 */
	private void showVersionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AccountBindActivity.this);
		builder.setTitle(R.string.prelogin_version_title);
		builder.setMessage(R.string.prelogin_version_info);
		builder.setPositiveButton(R.string.BtnOK, new ExitAppClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Each static accessor from here down only reads or writes a field of the given instance, or
	 * forwards to one of its private methods.
	 */
	public static void setTouchStartY(AccountBindActivity inst, float value) {
		inst.touchStartY = value;
	}
	
	public static void setSelectedIndex(AccountBindActivity inst, int v) {
		inst.selectedIndex = v;
	}
	
	public static void setDialog(AccountBindActivity inst, DialogInterface value) {
		inst.dialog = value;
	}

	public static void showError(AccountBindActivity inst, String text) {
		inst.showErrorDialog(text);
	}
	
	public static void doBind(AccountBindActivity inst, String username, String password) {
		inst.startBind(username, password);
	}
	
	public static void setSelectedDevice(AccountBindActivity inst, NetworkDevice value) {
		inst.selectedDevice = value;
	}
	
	public static void setVersionOk(AccountBindActivity inst, boolean value) {
		inst.versionOk = value;
	}
	
	public static Activity getHostActivity(AccountBindActivity inst) {
		return inst.hostActivity;
	}
	
	public static void setBindInProgress(AccountBindActivity inst, boolean value) {
		inst.bindInProgress =value;
	}	
	
	public static ArrayList getBoundDevices(AccountBindActivity inst) {
		return inst.boundDevices;
	}
	
	public static float getTouchEndY(AccountBindActivity inst) {
		return inst.touchEndY;
	}
	
	public static void setTouchEndY(AccountBindActivity inst, float value) {
		inst.touchEndY = value;
	}
	
	public static void setMaxListHeight(AccountBindActivity inst, int value) {
		inst.maxListHeight = value;
	}
	
	public static void showUnbindDialogFor(AccountBindActivity inst, NetworkDevice dvi) {
		inst.showUnbindDialog(dvi);
	}

	public static float getTouchStartY(AccountBindActivity inst) {
		return inst.touchStartY;
	}

	public static int getSelectedIndex(AccountBindActivity inst) {
		return inst.selectedIndex;
	}
	
	public static boolean isBindInProgress(AccountBindActivity inst) {
		return inst.bindInProgress;
	}
	
	public static ListView getDeviceList(AccountBindActivity inst) {
		return inst.deviceList;
	}
	
	public static Button getBindButton(AccountBindActivity inst) {
		return inst.bindButton;
	}
	
	public static void refreshBindInfo(AccountBindActivity inst) {
		inst.updateSessionParams();
	}
	
	public static void parseDeviceInfoOf(AccountBindActivity inst) {
		inst.parseDeviceInfo();
	}
	
	public static void promptVersionUpdate(AccountBindActivity inst) {
		inst.showVersionDialog();
	}
	
	public static void showBindSuccess(AccountBindActivity inst) {
		inst.showBindSuccessDialog();
	}
	
	public static TextView getDialogErrorText(AccountBindActivity inst) {
		return inst.dialogErrorText;
	}
	
	public static void refreshBindState(AccountBindActivity inst) {
		inst.updateBindUi();
	}
	
	public static void triggerQueryBindList(AccountBindActivity inst) {
		inst.queryBindList();
	}
	
	public static ResponseCallback getBindCallback(AccountBindActivity inst) {
		return inst.bindCallback;
	}
	
	public static DialogInterface getDialog(AccountBindActivity inst) {
		return inst.dialog;
	}
	
	/**
	 * Runs compareVersion again on every call rather than returning a stored result.
	 */
	public static int getVersionCompare(AccountBindActivity inst) {
		return inst.compareVersion();
	}
	
	public static Handler getHandler(AccountBindActivity inst) {
		return inst.handler;
	}
	
	public static boolean isVersionOk(AccountBindActivity inst) {
		return inst.versionOk;
	}
	
	public static NetworkDevice getSelectedDevice(AccountBindActivity inst) {
		return inst.selectedDevice;
	}
	
	public static void startAccountCheck(AccountBindActivity inst) {
		inst.checkLogin();
	}
	
	/**
	 * Depends on progressDialog from initView. The loading dialog is shown with an empty first
	 * text and the WaitData string.
	 */
	public void showProgress(boolean show) {
		if (show) {
			progressDialog.showLoading(this, "", getResources().getString(
					R.string.WaitData));
		} else {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// While the loading dialog is up, back only closes it; a second press leaves the screen.
		if (progressDialog != null && progressDialog.isLoadingShowing()) {
			progressDialog.dismiss();
		} else {
			super.onBackPressed();
			if (AppState.sdkVersion >= 5)
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			// Pending messages with these codes are dropped when leaving, so the handler does not
			// act on them after the screen is gone.
			if (handler != null) {
				handler.removeMessages(16716383);
				handler.removeMessages(16716340);
				handler.removeMessages(16716382);
				handler.removeMessages(16716384);
				handler.removeMessages(1044771);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == backLayout) {
			onBackPressed();
		} else if (view == bindButton) {
			showBindDialog();
		}
	}
	
	/**
	 * Order matters: the layout is set before bindViews, and initView creates progressDialog
	 * before checkLogin shows it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.account_bind_activity);
		if (AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		hostActivity = this;
		bindViews();
		initView();
		checkLogin();
	}

	/**
	 * The loading dialog is dismissed before super.onDestroy so its window is not left attached to
	 * a destroyed activity.
	 */
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isLoadingShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
