/*
 * Runs the startup checks shown before login on a full-screen splash image. onCreate loads the
 * server preferences and starts a background version check. A handler and several dialog listeners
 * are built around this instance, and the static accessors let code outside the class reach its
 * private members. checkUpdate compares the installed version code with the "version" entry of
 * config and then shows an optional update dialog, a forced update dialog, or goes straight to
 * finishCheck, which asks the cloud account service for the registration state. compareAppVersion
 * and isAtLeast weigh the app version string against AppState.firmwareVersion, and onDestroy
 * clears the callback so dismissProgress stops issuing its request.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.HashMap;

import unnamed.ApkUpdater;
import unnamed.AppState;
import unnamed.CloudAccountTasks;
import unnamed.CopyTextListener;
import unnamed.ExitAppListener;
import unnamed.PreLoginCancelListener;
import unnamed.PreLoginDismissListener;
import unnamed.PreLoginHandler;
import unnamed.PreLoginMessageSender;
import unnamed.PreLoginVersionChecker;
import unnamed.ResponseCallback;
import unnamed.UpdateConfirmListener;

/**
 * 软件启动，登录之前的一些检测
 */
public class PreLoginActivity extends Activity {
	private final int constantId = 722451;
	// 配置数据的key
	private final String versionKey = "version";
	private final String forceKey = "force";
	private final String descriptionKey = "description";
	private final String serverKey = "BOX_SERVER";
	private final String domainKey = "BOX_SN_DOMAIN";
	private final String snKeyName = "BOX_SN_KEY";
	private boolean checking = false;

	private String defaultDomain = "server.example";

	private String appVersion = "0.8.6a";

	// 云账户请求回调
	private ResponseCallback resultCallback;
	// 版本文件
	private SharedPreferences versionPrefs;
	// 盒子服务器文件
	private SharedPreferences serverPrefs;

	private ImageView backView;
	private Bitmap background;

	// 输入服务器IP地址对话框
	private EditText domainEdit;

	private Activity activity;
	private boolean initialized = false;
	/**
	 * Raw map read with the string keys versionKey, forceKey and descriptionKey; setConfig
	 * replaces it whole, so checkUpdate and showUpdateDialog see whichever map was set last.
	 */
	private HashMap config = new HashMap();
	private Handler handler = new PreLoginHandler(this);

	/** 检测到有更新，确定更新回调 */
	private DialogInterface.OnClickListener updateLogListener = new UpdateConfirmListener(
			this);

	/** 检测到有更新，取消更新回调 */
	private DialogInterface.OnClickListener updateCancelListener = new PreLoginDismissListener(
			this);

	/** 检测到有强制更新，确定更新回调 */
	private DialogInterface.OnClickListener forceUpdateListener = new PreLoginCancelListener(
			this);

	public PreLoginActivity() {
		// The callback is created at construction, so it exists before any cloud request is made;
		// onDestroy sets it back to null.
		this.resultCallback = new PreLoginMessageSender(this);
	}

	/**
	 * These static accessors take the instance explicitly, so code outside the class can read or
	 * call its private members.
	 */
	public static Activity getActivity(PreLoginActivity target) {
		return target.activity;
	}

	public static void setConfig(PreLoginActivity target, HashMap config) {
		target.config = config;
	}

	public static int getVersionCompare(PreLoginActivity target) {
		return target.compareAppVersion();
	}

	public static void showVersionDialogOf(PreLoginActivity target) {
		target.showVersionDialog();
	}

	public static void showDomainDialogOf(PreLoginActivity target) {
		target.showDomainDialog();
	}

	public static SharedPreferences getServerPrefs(PreLoginActivity target) {
		return target.serverPrefs;
	}

	public static void showProgressOf(PreLoginActivity target) {
		target.showProgress();
	}

	public static void finishCheckOf(PreLoginActivity target) {
		target.finishCheck();
	}

	public static Handler getHandler(PreLoginActivity target) {
		return target.handler;
	}

	public static EditText getDomainEdit(PreLoginActivity target) {
		return target.domainEdit;
	}

	public static void dismissProgressOf(PreLoginActivity target) {
		target.dismissProgress();
	}

	/**
	 * 比较两段版本号，用于检测是否有新版本的更新
	 * 
	 * @return 版本比较结果
	 */
	public static boolean isAtLeast(String appVer, String phoneVer) {
		// Lengths are compared first, so a longer segment counts as newer; equal lengths fall back
		// to case-insensitive text order. For example, "10" vs "9" gives true by length, "5" vs
		// "6" gives false, equal strings give true, and "6a" counts as at least "7" because it is
		// longer.
		boolean result = true;

		if (appVer.length() > phoneVer.length()) {
			result = true;
		} else if (appVer.length() < phoneVer.length()) {
			result = false;
		} else {
			if (appVer.compareToIgnoreCase(phoneVer) < 0) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 请求注册状态
	 */
	private void dismissProgress() {
		// Skips the request once onDestroy has cleared the callback.
		if (resultCallback != null) {
			CloudAccountTasks.getRegisterState(resultCallback);
		}
	}

	/**
	 * 显示输入服务器IP地址对话框
	 */
	private void showDomainDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.prelogin_domin_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		builder.setTitle(R.string.prelogin_fail);
		builder.setMessage(R.string.prelogin_ip_domin);

		// Kept in a field so the entered text stays reachable through getDomainEdit; the box is
		// prefilled with defaultDomain.
		domainEdit = (EditText) layout.findViewById(R.id.et_domin);
		domainEdit.setText(defaultDomain);
		builder.setPositiveButton(R.string.BtnOK, new CopyTextListener(this));

		AlertDialog dlg = builder.create();
		// Back dismisses the dialog, but a touch outside it does not.
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	/**
	 * 请求账户状态
	 */
	private void showProgress() {
		CloudAccountTasks.getAccountStatus(resultCallback);
	}

	/**
	 * 版本对比：格式不对返回-1，版本相同或首个不同段较低返回1，否则返回0
	 */
	private int compareAppVersion() {
		// AppState.firmwareVersion must also split into at least three parts, or indexing local
		// throws ArrayIndexOutOfBoundsException. With appVersion "0.8.6a" and currentVersion
		// "0.8.5", every segment is at least as long or larger, so the result is 0.
		int result = 0;
		String[] version = appVersion.split("\\.");
		String[] local = AppState.firmwareVersion.split("\\.");
		if (version.length != 3) {
			result = -1;
		} else {
			// An exact string match returns 1 before any per-segment comparison, so equal versions
			// and a lower app version give the same result.
			if (appVersion.equals(AppState.firmwareVersion)) {
				result = 1;
			} else {
				// Example: with firmware "0.9.0", segment "0" passes both tests, then
				// isAtLeast("8", "9") is false, so the result becomes 1.
				for (int i = 0; i < version.length; i++) {
					// The first segment that differs decides: lower sets 1, higher keeps 0; either ends the scan.
					if (!isAtLeast(version[i], local[i])) {
						result = 1;
						break;
					}
					if (!isAtLeast(local[i], version[i])) {
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 显示最新软件提示框
	 */
	private void showVersionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prelogin_version_title);
		builder.setMessage(R.string.prelogin_version_info);
		builder.setPositiveButton(R.string.BtnOK, new ExitAppListener(this));

		AlertDialog dlg = builder.create();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	/**
	 * 在后台线程中检测软件版本
	 */
	private void checkVersion() {
		// The check runs on a new thread so the UI thread stays free; the runnable is handed this
		// instance.
		new Thread(new PreLoginVersionChecker(this)).start();
	}

	/**
	 * 显示更新对话框
	 */
	private void showUpdateDialog() {
		// The description from config is appended to the changelog heading; confirming runs
		// updateLogListener and cancelling runs updateCancelListener.
		ApkUpdater.showDownloadChoiceDialog(activity, "有可用升级",
				"AmazingBOX Android 更新日志\n" + (String) config.get(descriptionKey),
				updateLogListener, updateCancelListener);
	}

	/**
	 * 显示强制更新对话框
	 */
	private void showForceUpdateDialog() {
		// Only one button listener is passed here, forceUpdateListener.
		ApkUpdater.showDownloadDialog(activity, "软件版本更新",
				R.string.prelogin_apk_info_force, forceUpdateListener);
	}

	/**
	 * 完成所有必要的检测
	 */
	private void finishCheck() {
		// Requests the registration state first, then loads the "VERSION" preferences and resets
		// appVersion.
		dismissProgress();

		// 版本文件
		SharedPreferences sp = getSharedPreferences("VERSION",
				Activity.MODE_PRIVATE);
		versionPrefs = sp;
		// 版本号
		appVersion = "0.8.6a";
	}

	/**
	 * 检测版本更新
	 */
	public void checkUpdate() {
		int versionFromFile = 0;
		int versionFromCloud = 0;

		try {
			versionFromFile = getApplicationContext().getPackageManager()
					.getPackageInfo(this.getPackageName(), 0).versionCode;
			// If the config value is missing or not a number, the exception is caught after
			// versionFromFile is already set. versionFromCloud then stays 0, so the comparison
			// below falls through to finishCheck.
			versionFromCloud = Integer.valueOf((String) config.get(versionKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (versionFromFile < versionFromCloud) {
			// 判断是否需要强制更新
			String need = (String) config.get(forceKey);
			// Only the exact string "0" selects the optional update; any other value forces it.
			if (need.equals("0")) {// 不需要强制升级
				showUpdateDialog();
			} else {// 需要强制升级
				showForceUpdateDialog();
			}
		} else {
			finishCheck();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Baidu Stats Code
		StatService.setAppChannel(PreLoginActivity.this, "apptest", true);
		StatService.setSessionTimeOut(30);// 设置session超时时间
		StatService.setOn(PreLoginActivity.this, 1);
		StatService.setLogSenderDelayed(5);
		StatService.setSendLogStrategy(PreLoginActivity.this,
				SendStrategyEnum.APP_START, 1, true);

		activity = this;
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.prelogin_activity);

		// 获取服务器存储器
		SharedPreferences sp = this.getSharedPreferences(serverKey,
				Activity.MODE_PRIVATE);
		// Assigned before checkVersion starts the background thread, so the preferences are
		// already set when anything reads them through getServerPrefs.
		serverPrefs = sp;

		backView = (ImageView) findViewById(R.id.iv_prelogin_back);
		// The decoded bitmap is held in a field so onDestroy can recycle it.
		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.loading);
		backView.setImageBitmap(background);

		checkVersion();
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		// Clearing the callback makes dismissProgress skip its request after destruction.
		resultCallback = null;
		checking = false;

		// The bitmap is recycled only if it is still live; the field is then nulled and the
		// ImageView is detached from it.
		if (background != null && !background.isRecycled()) {
			background.recycle();
			background = null;
		}
		backView.setImageBitmap(null);

		super.onDestroy();
	}
}
