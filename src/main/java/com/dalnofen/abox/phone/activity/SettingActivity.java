package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;

import unnamed.LoadingDialog;
import unnamed.TransparentDialog;
import unnamed.SettingMessageSender;
import unnamed.SettingResetConfirmListener;
import unnamed.SettingDismissListener;
import unnamed.SettingCancelListener;
import unnamed.SettingClearListener;
import unnamed.SettingNoopDialogListener;
import unnamed.SettingVersionChecker;
import unnamed.SettingDialogCloseListener;
import unnamed.LocationReceiver;
import unnamed.AccountUnbindListener;
import unnamed.DismissDialogListener2;
import unnamed.StatusPollingRunnable;
import unnamed.ConfirmToggleListener;
import unnamed.CancelDialogListener2;
import unnamed.SettingHandler;
import unnamed.SettingRefreshHandler;
import unnamed.StartUpdateListener;
import unnamed.CloseDialogListener;
import unnamed.ClearCacheListener;
import unnamed.SyncToggleListener;
import unnamed.SettingsCheckedListener;
import unnamed.ResponseCallback;
import unnamed.AppState;
import unnamed.ApkUpdater;
import unnamed.CacheCleaner;
import unnamed.FileUtils;

/**
 * Settings screen. The many static get/set/run methods exist so the listener, handler and runnable
 * classes built with this activity can reach its private fields and methods.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Activity activity;

	// ===== 控件 =====
	private TextView usernameText;//用户名
	private TextView roleText;//角色
	private TextView versionText;//版本
	private ImageView newArrow;//新版本更新
	private Button logoffButton;//注销
	private Button newButton;//新版本
	private Button resetButton;
	private ToggleButton wifiToggle;
	private ToggleButton syncToggle;
	private ToggleButton noticeToggle;
	private ToggleButton notificationToggle;
	private ToggleButton pushToggle;//推送

	private LinearLayout backLayout;
	private LinearLayout markLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private LinearLayout cleanLayout;
	private LinearLayout checkNewLayout;
	private LinearLayout pushLayout;
	private LinearLayout unbindLayout;
	private LinearLayout resetLayout;
	private LinearLayout offLayout;
	private TextView unbindText;
	private CircleImageView userPhoto;
	private TextView gpsInfoText;
	// ===== =====

	// 上传配置项的键值
	private final String uploadContactKey = "mUploadContact";
	private final String uploadSmsKey = "mUploadSMS";
	private final String uploadCallLogKey = "mUploadCallLog";
	private final String uploadPhotoKey = "mUploadPHOTO";

	// 是否开启推送 
	private boolean pushEnabled = false;

	private final int requestCode = 722451;

	private TransparentDialog transparentDialog;

	private LoadingDialog loadingDialog;

	private boolean updating = false;

	// =====检测版本信息所用常量=====
	private final String versionKey = "version";
	private final String forceKey = "force";
	private final String descriptionKey = "description";
	/**
	 * Holds the server's update data under versionKey, forceKey and descriptionKey; values are
	 * read back as Strings. setUpdateInfo replaces the whole map rather than merging into it.
	 */
	private HashMap updateInfo = new HashMap();

	// 调用响应回调
	private ResponseCallback responseCallback = new SettingMessageSender(this);

	private int state = 0;

	private Runnable timeoutRunnable = new StatusPollingRunnable(this);

	private Handler handler = new SettingHandler(this);//handler

	private Handler checkHandler = new SettingRefreshHandler(this);//handler

	// 监听 ----------
	// 监听 更新
	private DialogInterface.OnClickListener updateListener = new StartUpdateListener(
			this);

	// 监听 更新取消
	private DialogInterface.OnClickListener updateCancelListener = new CloseDialogListener(
			this);

	// 监听 强制更新
	private DialogInterface.OnClickListener forceUpdateListener = new ClearCacheListener(
			this);

	// 监听 同步
	private View.OnClickListener syncClickListener = new SyncToggleListener(
			this);

	// 监听 多个控件
	private CompoundButton.OnCheckedChangeListener checkedListener = new SettingsCheckedListener(
			this);

	//多少ms获取一次定位
	private int scanSpan = 10000;

	// 定位相关
	private LocationClient locationClient;
	private LocationReceiver locationReceiver = new LocationReceiver(this);
	private LocationMode locationMode; //定位模式
	private String coorType; //坐标系
	private boolean needDeviceDirect; //是否需要手机朝向方向
	private boolean needAddress;//是否输出地址
	private boolean locationStarted = false;

	// 经纬度数字显示
	private final String eastLabel = "东经:";
	private final String westLabel = "西经:";
	private final String southLabel = "南纬:";
	private final String northLabel = "北纬:";

	// ===== preference(有关自动登录的部分) =====
	private SharedPreferences prefs;
	/**
	 * SharedPreferences file that holds autoLoginKey; logout writes false there.
	 */
	private final String prefName = "USERNAME";
	private final String autoLoginKey = "auto_login";

	// ===== 函数 =====

	/*
	 * Name: getHandler() Description: 返回handler Parameter: SettingActivity Return:
	 * Handler
	 */
	public static Handler getHandler(SettingActivity activity) {
		return activity.handler;
	}

	/*
	 * Name: getVersionName() Description: 获取版本号 Parameter: Context Return: String
	 */
	private String getVersionName(Context context) {
		// Returns "" if the package lookup throws, and "---" if the lookup works but versionName
		// is null or empty.
		String version = "";
		try {
			//获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			//getPackageInfo是获得应用包名信息
			PackageInfo packInfo = packageManager.getPackageInfo(context
					.getPackageName(), 0);
			//versionName是版本号
			version = packInfo.versionName;

			if (version == null || version.length() <= 0) {
				return "---";
			}

		} catch (Exception e) {

		}
		return version;
	}

	/*
	 * Name: showConfirmDialog() Description: 显示Dialog Parameter: int, int,
	 * boolean Return: void
	 */
	private void showConfirmDialog(int title, int message, boolean isShutDown) {
		// One dialog serves two actions: shut down (isShutDown true) and reset the box (false). It
		// cannot be cancelled, so the user must press OK or Cancel.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.BtnOK,
				new ConfirmToggleListener(this, isShutDown));
		builder.setNegativeButton(R.string.BtnCancel,
				new CancelDialogListener2(this));
		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/*
	 * Name: setState() Description: 给state赋值 Parameter: SettingActivity, int
	 * Return: void
	 */
	public static void setState(SettingActivity activity, int state) {
		activity.state = state;
	}

	/*
	 * Name: setUpdateInfo() Description: 给updateInfo赋值 Parameter:
	 * SettingActivity, HashMap Return: void
	 */
	public static void setUpdateInfo(SettingActivity activity, HashMap info) {
		activity.updateInfo = info;
	}

	/*
	 * Name: setPushEnabled() Description: 给pushEnabled赋值 Parameter:
	 * SettingActivity, boolean Return: void
	 */
	public static void setPushEnabled(SettingActivity activity, boolean pushEnabled) {
		activity.pushEnabled = pushEnabled;
	}

	/*
	 * Name: getLoadingDialog() Description: 返回LoadingDialog 对象 Parameter:
	 * SettingActivity Return: LoadingDialog
	 */
	public static LoadingDialog getLoadingDialog(SettingActivity activity) {
		return activity.loadingDialog;
	}

	/*
	 * Name: setUpdating() Description: 给updating赋值 Parameter: SettingActivity,
	 * boolean Return: void
	 */
	public static void setUpdating(SettingActivity activity, boolean updating) {
		activity.updating = updating;
	}

	/*
	 * Name: getTimeoutRunnable() Description: 返回Runnable Parameter:
	 * SettingActivity Return: Runnable
	 */
	public static Runnable getTimeoutRunnable(SettingActivity activity) {
		return activity.timeoutRunnable;
	}

	/*
	 * Name: showResetDialog() Description: 显示重置Dialog Parameter: null Return:
	 * void
	 */
	private void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(R.string.reset);
		builder.setMessage(R.string.settting_reset);
		builder.setPositiveButton(R.string.BtnOK, new SettingResetConfirmListener(this));
		builder.setNegativeButton(R.string.BtnCancel, new SettingDismissListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/*
	 * Name: getState() Description: 返回状态 Parameter: SettingActivity Return: int
	 */
	public static int getState(SettingActivity activity) {
		return activity.state;
	}
	
	/*
	 * Name: bindViews() Description: 绑定函数，和View做对应 Parameter: null Return: void
	 */
	private void bindViews() {
		usernameText = (TextView) findViewById(R.id.tv_setting_username);
		roleText = (TextView) findViewById(R.id.tv_setting_role);
		versionText = (TextView) findViewById(R.id.tv_setting_version);
		logoffButton = (Button) findViewById(R.id.btn_setting_logoff);
		newButton = (Button) findViewById(R.id.btn_setting_new);
		newArrow = (ImageView) findViewById(R.id.iv_setting_new_arrow);
		wifiToggle = (ToggleButton) findViewById(R.id.tg_setting_wifi);
		syncToggle = (ToggleButton) findViewById(R.id.tg_setting_sync);
		noticeToggle = (ToggleButton) findViewById(R.id.tg_setting_notice);
		notificationToggle = (ToggleButton) findViewById(R.id.tg_setting_notification);
		userPhoto = (CircleImageView) findViewById(R.id.ci_userphoto);

		backLayout = (LinearLayout) findViewById(R.id.ll_setting_back);
		markLayout = (LinearLayout) findViewById(R.id.ll_setting_mark);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_setting_feedback);
		aboutLayout = (LinearLayout) findViewById(R.id.ll_setting_about);
		cleanLayout = (LinearLayout) findViewById(R.id.ll_setting_clean);
		checkNewLayout = (LinearLayout) findViewById(R.id.ll_setting_check_new);
		pushLayout = (LinearLayout) findViewById(R.id.ll_setting_push);
		pushToggle = (ToggleButton) findViewById(R.id.tg_push);
		resetButton = (Button) findViewById(R.id.btn_setting_reset);
		gpsInfoText = (TextView) findViewById(R.id.tv_gps_info);
		unbindLayout = (LinearLayout) findViewById(R.id.ll_setting_unbind);
		unbindText = (TextView) findViewById(R.id.tv_setting_unbind);
		offLayout = (LinearLayout) findViewById(R.id.ll_setting_off);
		resetLayout = (LinearLayout) findViewById(R.id.ll_setting_reset);

		transparentDialog = new TransparentDialog(this, R.style.Transparent);
	}

	/*
	 * Name: setupViews() Description: 加载后的View初始化 Parameter: null Return: void
	 */
	private void setupViews() {
		
		userPhoto.setCircleColor(Color.WHITE);
		userPhoto.setCircleOuter(5);

		updateLocation();

		// 按状态显示或隐藏转绑设备
		if (AppState.accountLogin) {
			unbindText.setVisibility(View.VISIBLE);
			unbindLayout.setVisibility(View.VISIBLE);
		} else {
			unbindText.setVisibility(View.GONE);
			unbindLayout.setVisibility(View.GONE);
		}
	}

	/*
	 * Name: promptPushFailed() Description: 显示推送失败Dialog Parameter: SettingActivity
	 * Return: void
	 */
	public static void promptPushFailed(SettingActivity activity) {
		activity.showPushFailedDialog();
	}

	/*
	 * Name: getPushToggle() Description: 返回推送设置ToggleButton Parameter:
	 * SettingActivity Return: ToggleButton
	 */
	public static ToggleButton getPushToggle(SettingActivity activity) {
		return activity.pushToggle;
	}

	/*
	 * Name: setListeners() Description: 监听函数，给按钮加监听 Parameter: null Return: void
	 */
	private void setListeners() {
		logoffButton.setOnClickListener(this);

		wifiToggle.setOnCheckedChangeListener(checkedListener);
		noticeToggle.setOnCheckedChangeListener(checkedListener);
		notificationToggle.setOnCheckedChangeListener(checkedListener);
		pushToggle.setOnCheckedChangeListener(checkedListener);

		backLayout.setOnClickListener(this);
		markLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		cleanLayout.setOnClickListener(this);
		checkNewLayout.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		pushLayout.setOnClickListener(this);
		unbindLayout.setOnClickListener(this);
		offLayout.setOnClickListener(this);
		resetLayout.setOnClickListener(this);

		syncToggle.setOnClickListener(syncClickListener);

		// 如果未设置，默认情况下为开
		String pushFlag = FileUtils.getString(this, "push_flag");
		// Only the exact stored value "0" turns push off; a missing flag or any other value counts
		// as on. pushEnabled arms the listener for the user's taps: showing push on below changes
		// the switch and fires the listener, which only arms it then.
		if ("0".equals(pushFlag)) {
			pushEnabled = true;
		} else {
			pushEnabled = false;
		}

		// The checked-change listener is attached above, so this call fires it whenever the state
		// actually changes.
		pushToggle.setChecked(!"0".equals(pushFlag));
	}

	/*
	 * Name: getActivity() Description: 返回SettingActivity Parameter:
	 * SettingActivity Return: Activity
	 */
	public static Activity getActivity(SettingActivity activity) {
		return activity.activity;
	}

	/*
	 * Name: loadData() Description: 接受Intent过来的数据，并显示 Parameter: null Return:
	 * void
	 */
	private void loadData() {
		// The loading dialog is created here, so fetchUpdateInfo must not run before loadData.
		// onBackPressed and onDestroy check it for null.
		loadingDialog = new LoadingDialog(this);

		newButton.setVisibility(View.GONE);
		newButton.setOnClickListener(this);

		newArrow.setVisibility(View.VISIBLE);

		//显示用户名、角色、版本号
		if (!AppState.accountLogin) {
			usernameText.setText(AppState.userName);
		} else {
			// With unbinding enabled, a bound account with an empty name falls back to the login
			// user name.
			if (AppState.userProfile.getName().equals("")) {
				usernameText.setText(AppState.userName);
			} else {
				usernameText.setText(AppState.userProfile.getName());
			}
		}

		String role = AppState.role;
		// Only "A" and "U" set a label; any other role leaves whatever text the layout gave
		// roleText.
		if ("A".equals(role) == true) { //管理员
			roleText.setText("管理员");
		} else if ("U".equals(role) == true) { //普通用户
			roleText.setText("普通用户");
		}

		if (!(AppState.photoFileName == "" || AppState.photoFileName == null)) {
			Bitmap logo = FileUtils.loadBitmap(AppState.photoFileName);
			// A path that yields no bitmap falls back to the default avatar, as an absent path
			// does.
			if (logo == null) {
				userPhoto.setImageResource(R.drawable.default_user);
			} else {
				userPhoto.setImageBitmap(logo);
			}
		} else {
			userPhoto.setImageResource(R.drawable.default_user);
		}

		versionText.setText(getVersionName(getApplicationContext()));

		loadToggleStates();

		// Missing extras default to 0, and the check below treats (0,0) as "not passed".
		double longit = getIntent().getDoubleExtra("Longitude", 0);
		double lati = getIntent().getDoubleExtra("Latitude", 0);

		// 未传入经纬度时
		if (longit > -0.0000001 && longit < 0.0000001 && lati > -0.0000001
				&& lati < 0.0000001) {
			// Both coordinates must lie within ±0.0000001 to count as absent, so a real point at
			// exactly 0,0 looks the same as no data.
			if (AppState.notificationEnabled == true) {
				updateLocation();
			} else {
				gpsInfoText.setVisibility(View.GONE);
			}
		} else { // 显示传入的经纬度
			gpsInfoText.setVisibility(View.VISIBLE);
			// Labels go by sign and the number keeps its own sign. For example, lati -33.9 shows
			// "南纬:-33.9", and 0.0 counts as south or west. Latitude is shown first here, while
			// updateLocation puts longitude first.
			String latitude = (lati > 0.0 ? northLabel : southLabel)
					+ String.valueOf(lati);
			String longitude = (longit > 0.0 ? eastLabel : westLabel)
					+ String.valueOf(longit);
			gpsInfoText.setText(latitude + " " + longitude);
		}

	}

	/*
	 * Name: loadToggleStates() Description: 设置各个ToggleButton的选中状态 Parameter:
	 * null Return: void
	 */
	private void loadToggleStates() {
		// loadData runs after setListeners, so each changed state here fires checkedListener.
		// syncToggle has only a click listener, so setChecked on it fires nothing.
		wifiToggle.setChecked(AppState.wifiOnly);
		syncToggle.setChecked(AppState.uploadEnabled);
		noticeToggle.setChecked(AppState.noticeEnabled);
		notificationToggle.setChecked(AppState.notificationEnabled);
	}

	/*
	 * Name: isUpdating() Description: 返回updating Parameter: SettingActivity
	 * Return: boolean
	 */
	public static boolean isUpdating(SettingActivity activity) {
		return activity.updating;
	}

	/*
	 * Name: showPushFailedDialog() Description: 显示推送失败Dialog Parameter: null
	 * Return: void
	 */
	private void showPushFailedDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(R.string.failed);
		builder.setMessage(R.string.push_failed_info);
		builder.setPositiveButton(R.string.BtnOK, new SettingCancelListener(this));
		if (this != null) {
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/*
	 * Name: runCheckVersion() Description: 运行checkVersion Parameter:
	 * SettingActivity Return: void
	 */
	public static void runCheckVersion(SettingActivity activity) {
		activity.checkVersion();
	}

	/*
	 * Name: showLogoffDialog() Description: 显示注销Dialog Parameter: null Return: void
	 */
	private void showLogoffDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("注销");
		builder.setMessage("确定注销帐户吗？");
		builder.setPositiveButton("确认", new SettingClearListener(this));
		builder.setNegativeButton("取消", new SettingNoopDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/*
	 * Name: runLogout() Description: 运行logout Parameter: SettingActivity Return:
	 * void
	 */
	public static void runLogout(SettingActivity activity) {
		activity.logout();
	}

	/*
	 * Name: fetchUpdateInfo() Description: 取得更新信息 Parameter: null Return: void
	 */
	private void fetchUpdateInfo() {
		// The version lookup runs on its own thread while the loading dialog covers the screen.
		// Back dismisses the dialog before it can leave the screen.
		loadingDialog.showLoading(SettingActivity.this, "", getResources()
				.getString(R.string.WaitData));

		// ===== 获取服务器最新版本信息 =====
		new Thread(new SettingVersionChecker(this)).start();
	}

	/*
	 * Name: runUpdateLocation() Description: 运行updateLocation Parameter:
	 * SettingActivity Return: void
	 */
	public static void runUpdateLocation(SettingActivity activity) {
		activity.updateLocation();
	}

	/*
	 * Name: clearCache() Description: 清除缓存 Parameter: null Return: void
	 */
	private void clearCache() {
		CacheCleaner.clean(this, FileUtils.getCachePath(), FileUtils.getImagePath());

		// 清除完成提示
		String cleanOver = getResources().getString(R.string.setting_clean_over);
		Toast.makeText(this, cleanOver, Toast.LENGTH_LONG).show();
	}
	
	/*
	 * Name: isPushEnabled() Description: 返回是否推送 Parameter: SettingActivity Return: boolean
	 */
	public static boolean isPushEnabled(SettingActivity activity) {
		return activity.pushEnabled;
	}

	/*
	 * Name: getGpsInfoText() Description: 返回显示地址的TextView Parameter: SettingActivity
	 * Return: TextView
	 */
	public static TextView getGpsInfoText(SettingActivity activity) {
		return activity.gpsInfoText;
	}

	/*
	 * Name: openMarket() Description: 打开market Parameter: null Return: void
	 */
	private void openMarket() {
		// The market: URI goes through the overridden startActivity below, which swaps in a
		// chooser when no app can open it.
		Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(marketIntent);
	}

	/*
	 * Name: getUpdateCallback() Description: 返回updateCallBack Parameter:
	 * SettingActivity Return: ResponseCallback
	 */
	public static ResponseCallback getUpdateCallback(SettingActivity activity) {
		return activity.responseCallback;
	}

	/*
	 * Name: sendFeedback() Description: 发送反馈邮件 Parameter: null Return: void
	 */
	private void sendFeedback() {

		// The override below already handles "no app for mailto" with a chooser, so this catch
		// runs only if the launch itself throws.
		try {
			Uri emailUri = Uri.parse("mailto:support@mail.example");
			Intent emailIntent = new Intent(Intent.ACTION_VIEW, emailUri);
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(emailIntent);
		} catch (Exception ex) {
			String selectLabel = getResources().getString(
					R.string.setting_select_app);
			Intent chooserIntent = Intent.createChooser(new Intent(),
					selectLabel);
			startActivity(chooserIntent);
		}
	}

	/*
	 * Name: checkVersion() Description: 检测版本 Parameter: null Return: void
	 */
	private void checkVersion() {

		// Both versions start at 0. If the package lookup throws, neither is set. If the server
		// value is missing or not numeric, serverVersion stays 0. Either way the comparison is
		// false and the "latest version" dialog is shown.
		int serverVersion = 0;
		int localVersion = 0;

		try {
			PackageManager pm = getApplicationContext().getPackageManager();
			PackageInfo packageInfo = pm
					.getPackageInfo(getPackageName(), 0);

			// 当前安装应用的版本号
			localVersion = packageInfo.versionCode;

			// 服务器最新版本号
			serverVersion = Integer.valueOf((String) updateInfo.get(versionKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// ===== 判断版本是否是最新 =====
		if (localVersion < serverVersion) {

			// 非强制更新
			if (((String) updateInfo.get(forceKey)).equals("0")) {
				showUpdateDialog();
			}

			// 强制更新
			else {
				showForceUpdateDialog();
			}
		}

		// ===== 当前应用版本为最新 =====
		else {
			showLatestVersionDialog();
		}
	}

	/*
	 * Name: showUpdateDialog() Description: 显示升级Dialog Parameter: null Return: void
	 */
	private void showUpdateDialog() {
		// 显示提示内容
		String title = "有可用升级";
		String content = "AmazingBOX Android 更新日志\n"
				+ (String) updateInfo.get(descriptionKey);

		// 检查到有新版本进行提示
		ApkUpdater.showDownloadChoiceDialog(activity, title, content,
				updateListener, updateCancelListener);
	}

	/*
	 * Name: showForceUpdateDialog() Description: 显示强制升级Dialog Parameter: null
	 * Return: void
	 */
	private void showForceUpdateDialog() {
		String title = "软件版本更新";
		int message = R.string.prelogin_apk_info_force;

		// 强制更新，不需要显示"暂不更新"
		ApkUpdater.showDownloadDialog(activity, title, message,
				forceUpdateListener);
	}

	/*
	 * Name: updateLocation() Description: 更新定位信息 Parameter: null Return: void
	 */
	private void updateLocation() {

		// The LocationClient belongs to the application object and is shared with other screens.
		// It is started here only if it is not already running.
		locationClient = ((ABoxApplication) getApplication()).locationClient;

		if (locationClient.isStarted() == false) {
			startLocation();
		}

		locationClient.registerNotifyLocationListener(locationReceiver);

		// 初始化x，y
		BDLocation location = ((ABoxApplication) getApplication()).getLastLocation();

		if (location != null) {
			// 经纬度
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();

			gpsInfoText.setVisibility(View.VISIBLE);
    		// A near-zero fix means no position yet, so a progress message is shown in place of
    		// numbers.
    		if (longitude > -0.0000001 && longitude < 0.0000001 && latitude > -0.0000001 && latitude < 0.0000001) {
    			gpsInfoText.setText("GPS信息取得中");
    	    } else {
				String longitudeString = (longitude > 0.0 ? eastLabel : westLabel)
						+ String.valueOf(longitude);
				String latitudeString = (latitude > 0.0 ? northLabel : southLabel)
						+ String.valueOf(latitude);
				gpsInfoText.setText(longitudeString + " " + latitudeString);
			}
		}
	}

	/*
	 * Name: startLocation() Description: 开始定位 Parameter: null Return: void
	 */
	private void startLocation() {

		// Options must be set before start(). scanSpan 10000 ms asks for a fix about every 10
		// seconds, and coordinates come back in gcj02.
		locationMode = LocationMode.Battery_Saving;
		coorType = "gcj02"; //返回国测局经纬度坐标系：gcj02

		needDeviceDirect = true; //需要手机当前方向
		needAddress = false;//不需要地址信息

		LocationClientOption locCliOp = new LocationClientOption();
		locCliOp.setPriority(1);
		locCliOp.setOpenGps(true); //打开GPS
		locCliOp.setLocationMode(locationMode);
		locCliOp.setCoorType(coorType);
		locCliOp.setScanSpan(scanSpan);
		locCliOp.setNeedDeviceDirect(needDeviceDirect);
		locCliOp.setIsNeedAddress(needAddress);
		locCliOp.setServiceName("com.baidu.location.service");

		locationClient.setLocOption(locCliOp);
		locationStarted = true;

		if (locationStarted == true) {
			locationClient.start();
			// A one-off request is made only once the client reports it is running.
			if (locationClient.isStarted() == true) {
				locationClient.requestLocation();
			}
		}
	}

	/*
	 * Name: showUnbindDialog() Description: 显示转绑Dialog Parameter: null Return: void
	 */
	private void showUnbindDialog() {
		// 转绑确认对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.account_unbind_dialog_title);
		builder.setMessage(R.string.account_unbind_dialog_info);
		builder.setPositiveButton(R.string.BtnOK,
				new AccountUnbindListener(this));
		builder.setNegativeButton(R.string.BtnCancel,
				new DismissDialogListener2(this));
		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/*
	 * Name: logout() Description: 注销 Parameter: null Return: void
	 */
	private void logout() {

		// auto_login is cleared so the login page does not sign straight back in. commit() writes
		// synchronously, so the flag is stored before the app's activities are closed below.
		prefs = getSharedPreferences(prefName, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(autoLoginKey, false);
		editor.commit();

		// 回到登录页面
		Intent intent = new Intent(SettingActivity.this, PreLoginActivity.class);
		startActivity(intent);

		// 销毁所有的Activity
		ExitApplication.getInstance().exitApp();
	}

	/*
	 * Name: showLatestVersionDialog() Description: 显示最新版本Dialog Parameter: null
	 * Return: void
	 */
	public void showLatestVersionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新信息").setMessage("已是最新版本")
				.setPositiveButton("确定", new SettingDialogCloseListener(this));
		builder.create().show();
	}

	// ====================
	// 处理系统按钮事件
	// ====================
	/*
	 * Name: onBackPressed() Description: 按下返回键 Parameter: null Return: void
	 */
	@Override
	public void onBackPressed() {
		// 对话框显示时点击back消除对话框
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			// While loading, Back only closes the dialog and stays on this screen.
			loadingDialog.dismiss();
		} else {
			// 删除timeoutRunnable
			handler.removeCallbacks(timeoutRunnable);
			// timeoutRunnable was removed from handler just above, so a pending run does not
			// fire after this screen has closed.
			super.onBackPressed();
			// 2.0以上使用渐变动画
			if (AppState.sdkVersion >= 5) {
				// Mirrors the slide-in from onCreate, so the screen leaves toward the right.
				overridePendingTransition(R.anim.in_to_right,
						R.anim.out_to_right);
			}
		}
	}

	// ====================
	// 实现onClick接口
	// ====================
	/*
	 * Name: onClick() Description: Click事件处理 Parameter: View Return: void
	 */
	@Override
	public void onClick(View view) {
		// Views are matched by identity. markLayout and newButton both open the market, and
		// pushLayout is deliberately a no-op because push is switched by its toggle.
		if (view == logoffButton) {
			showLogoffDialog();
		} else if (view == cleanLayout) {
			clearCache();
		} else if (view == aboutLayout) {
			Intent aboutUsActivityIntent = new Intent(SettingActivity.this,
					AboutUsActivity.class);
			startActivity(aboutUsActivityIntent);
		} else if (backLayout == view) {
			onBackPressed();
		} else if (markLayout == view) {
			openMarket();
		} else if (feedbackLayout == view) {
			sendFeedback();
		} else if (checkNewLayout == view) {
			fetchUpdateInfo();
		} else if (newButton == view) {
			openMarket();
		} else if (resetButton == view) {
			showResetDialog();
		} else if (pushLayout == view) {

		} else if (unbindLayout == view) {
			showUnbindDialog();
		} else if (offLayout == view) {
			// true selects shutdown in ConfirmToggleListener; resetLayout below passes false with
			// its own title and warning.
			showConfirmDialog(R.string.setting_shutdown,
					R.string.setting_off_warning, true);
		} else if (resetLayout == view) {
			showConfirmDialog(R.string.setting_reset_box,
					R.string.setting_reset_warning, false);
		}
	}

	// ====================
	// 生命周期函数
	// ====================
	/*
	 * Name: onCreate() Description: 创建事件 Parameter: Bundle Return: void
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registering here lets ExitApplication close this screen when logout calls exitApp.
		ExitApplication.getInstance().addActivity(this);

		setContentView(R.layout.setting_activity);

		// 2.0以上使用渐变动画
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}

		// Activity自身
		activity = this;

		// Order matters. Views are bound before setupViews and setListeners use them. Listeners
		// are attached before loadData so its setChecked calls reach them, and loadData also
		// creates loadingDialog.
		bindViews();
		setupViews();
		setListeners();

		loadData();
	}

	/*
	 * Name: onDestroy() Description: 结束时销毁对象操作 Parameter: null Return: void
	 */
	@Override
	protected void onDestroy() {
		// 销毁时关闭对话框
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			// A dialog still showing when the activity is destroyed would leak its window, so it
			// is dismissed first.
			loadingDialog.dismiss();
		}
		handler.removeCallbacks(timeoutRunnable);
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationReceiver);
		}
		super.onDestroy();
	}

	// 没有可处理的应用时改用选择器启动
	@Override
	public void startActivity(Intent intent) {
		// Matching is on the whole intent string, so any intent whose text contains "mailto",
		// "market" or "http" takes this path. All other intents are passed straight through.
		if (intent.toString().indexOf("mailto") != -1
				|| intent.toString().indexOf("market") != -1
				|| intent.toString().indexOf("http") != -1) {
			PackageManager pak = getPackageManager();
			boolean x = false;
			List<ResolveInfo> activities = pak.queryIntentActivities(intent, 0);
			// A null or empty result means no installed activity can handle the intent.
			if (activities != null && activities.size() != 0) {
				x = true;
			}

			if (!x) {
				String selectLabel = getResources().getString(
						R.string.setting_select_app);
				// Wrapping in a chooser avoids an ActivityNotFoundException. For example, a
				// market: link on a device with no store opens the chooser instead of crashing.
				intent = Intent.createChooser(intent, selectLabel);
				super.startActivity(intent);
				return;
			}
		}
		super.startActivity(intent);
	}
}
