/*
 * Runs the main screen: a two-page ViewPager with the scene fragment at index 0 and the map
 * fragment at index 1, opening on the map page. onCreate builds the views and pager and starts a
 * CloudUploader thread. On first setup it also checks the location providers, configures and
 * starts the application's Baidu LocationClient, and starts RefreshService with gpsHandler. A back
 * key press goes through onKeyDown to handleExit, which gives a two-press exit: the first press
 * arms exitPending and posts a delayed message to exitHandler, and the second calls
 * releaseResources to log the user off. Static accessors expose private fields to helper objects
 * that are built with this activity.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;

import unnamed.MainMenuFragment;
import unnamed.MenuFragmentPagerAdapter;
import unnamed.SceneMainFragment;
import unnamed.RefreshService;
import unnamed.CloudUploader;
import unnamed.LoadingDialog;
import unnamed.MainMenuMessenger;
import unnamed.MainMenuLocationHandler;
import unnamed.MainMenuHandler;
import unnamed.MainMenuPageChangeListener;
import unnamed.MainMenuNoOpMessenger;
import unnamed.ResponseCallback;
import unnamed.SystemControl;
import unnamed.AppState;

/**
 * 此类为主页面
 */
public class MainMenuActivity extends BaseFragmentActivity implements
		SurfaceHolder.Callback {

	private final String tag = MainMenuActivity.class.getSimpleName();

	private ViewPager pager;

	private ArrayList fragments = new ArrayList();
	private MainMenuFragment mapFragment = null;
	private SceneMainFragment homeFragment = null;
	/**
	 * Index of the page shown; setupPager sets it to 1, which is the map fragment's slot in
	 * fragments.
	 */
	private int currentPage = 1;

	private Context context; // this
	private Activity activity;
	
	private LoadingDialog loadingDialog;
	
	private final String messageIdKey = "message_id";
	/**
	 * Delay in milliseconds before the exit message reaches exitHandler.
	 */
	private final int exitDelay = 2000;
	private boolean exitPending; // 标识是否已按下返回键
	private boolean loading;
	private final double distanceThreshold = 20.000001;
	private boolean needAddress;
	private String coordType;
	private LocationClientOption.LocationMode locationMode;
	private boolean needDeviceDirect;
	private int maxRetries = 30;

	private LocationClient locationClient;
	/**
	 * Last known coordinates; they stay 0 until setLatitude or setLongitude is called.
	 */
	private double latitude = 0d;
	private double longitude = 0d;
	private BDLocation lastLocation = null;
	/**
	 * listener, gpsHandler and exitHandler are built with this at field initialisation, so they
	 * exist before onCreate runs.
	 */
	private ResponseCallback listener = new MainMenuMessenger(this);
	private boolean initialized = false;
	private Handler gpsHandler = new MainMenuLocationHandler(this);
	private Handler exitHandler = new MainMenuHandler(this);

	/**
	 * Interval in milliseconds passed to setScanSpan, the period between location updates from the
	 * client.
	 */
	private int scanSpan = 10000;
	private boolean locationStarted = false;

	/**
	 * Equatorial earth radius in kilometres, so calculateDistance returns kilometres.
	 */
	private final double earthRadius = 6378.137;

	/**
	 * 根据经纬度获取两点距离
	 */
	private double calculateDistance(double lat1, double lng1, double lat2,
			double lng2) {
		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle between the two points.
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(
				Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * earthRadius;
		// Rounds to four decimals, that is to 0.1 m: 1.234567 km becomes round(12345.67) = 12346,
		// then 1.2346.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	private double toRadians(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		pager = (ViewPager) findViewById(R.id.main_pager);
		loadingDialog = new LoadingDialog(activity);
	}

	/**
	 * 初始化pager
	 */
	private void setupPager() {
		mapFragment = MainMenuFragment.newInstance(null);
		homeFragment = SceneMainFragment.newInstance(null);

		// List order fixes the page positions: index 0 is home and index 1 is map, which is why
		// currentPage 1 opens on the map.
		fragments.add(homeFragment);
		fragments.add(mapFragment);

		pager.setAdapter(new MenuFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		currentPage = 1;
		pager.setCurrentItem(currentPage);

		pager.setOnPageChangeListener(new MainMenuPageChangeListener(this));
	}

	public void setCurrentPage(int page) {
		// pager is null until initViews runs in onCreate; before that, the call does nothing.
		if (null != pager) {
			pager.setCurrentItem(page, true);
		}
	}

	/**
	 * 处理系统退出
	 */
	private void handleExit() {
		// exitPending is cleared only from outside, through setExitPending; while it stays true,
		// the next back press logs off instead of showing the hint again.
		if (!exitPending) { // 表示未按返回键,只显示提示信息
			exitPending = true;
			Toast.makeText(getApplicationContext(),
					R.string.menu_click_exit, Toast.LENGTH_SHORT)
					.show();
			exitHandler.sendEmptyMessageDelayed(65409,
					exitDelay);
		} else { // 退出软件: the app ends once the box has answered the logoff
			releaseResources();
		}
	}

	/**
	 * 显示或隐藏等待界面
	 * 
	 * @param show
	 *            是否显示
	 */
	public void showLoading(boolean show) {
		// loadingDialog is created in initViews; before that, the call is a no-op.
		if (null != loadingDialog) {
			if (show) {
				loadingDialog
						.showLoading(context, "", getResources().getString(R.string.common_loading));
			} else {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 判断GPS是否开启，如果没开启，则提示。
	 */
	private void checkGpsEnabled() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS模块是否开启，如果没有则开启
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			Toast.makeText(this, "Please turn on GPS",
					Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(
					Settings.ACTION_SETTINGS);
			startActivity(intent);
		}
	}

	/**
	 * 初始化定位客户端
	 */
	private void initLocationClient() {
		// The client belongs to the application object and is not created here. This activity
		// starts it, and stops it in onDestroy.
		locationClient = ((ABoxApplication) getApplication()).locationClient;
		startLocation();
	}

	/**
	 * 开始第一次定位，或是解开定位状态
	 */
	private void startLocation() {
		// GPS-first priority, battery-saving mode, gcj02 coordinates and periodic scans every
		// scanSpan ms, without address lookup.
		locationMode = LocationMode.Battery_Saving;
		coordType = "gcj02";
		needDeviceDirect = true;
		needAddress = false;

		LocationClientOption option = new LocationClientOption(); // 对位置这个类进行设置

		option.setPriority(LocationClientOption.GpsFirst); // 首先使用GPS定位
		option.setOpenGps(true);
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		option.setScanSpan(scanSpan);

		option.setNeedDeviceDirect(needDeviceDirect);
		option.setIsNeedAddress(needAddress);

		option.setServiceName("com.baidu.location.service"); // 设置service的名字

		locationClient.setLocOption(option); // 设置参数

		// locationStarted is set true just before the check, so the start branch always runs.
		locationStarted = true; // 设置调用

		if (locationStarted) { // 如果调用，就使用这个方法，使定位sdk重新启动
			locationClient.start(); // 启动定位client

			// requestLocation is issued only when start() reports the client as running; otherwise
			// no explicit request is made.
			if (locationClient.isStarted()) { // 判断是否启动
				locationClient.requestLocation();
			}
		}
	}

	/**
	 * Static accessors that take the activity as an argument let code outside the class read and
	 * write these private fields.
	 */
	public static double getLatitude(MainMenuActivity activity) {
		return activity.latitude;
	}

	public static double getLongitude(MainMenuActivity activity) {
		return activity.longitude;
	}

	public static void setLatitude(MainMenuActivity activity, double latitude) {
		activity.latitude = latitude;
	}

	public static void setLongitude(MainMenuActivity activity, double longitude) {
		activity.longitude = longitude;
	}

	public static Activity getActivity(MainMenuActivity activity) {
		return activity.activity;
	}

	public static boolean isLoading(MainMenuActivity activity) {
		return activity.loading;
	}

	public static void setLoading(MainMenuActivity activity, boolean loading) {
		activity.loading = loading;
	}

	public static ResponseCallback getListener(MainMenuActivity activity) {
		return activity.listener;
	}

	public static BDLocation getLastLocation(MainMenuActivity activity) {
		return activity.lastLocation;
	}

	public static void setLastLocation(MainMenuActivity activity,
			BDLocation result) {
		activity.lastLocation = result;
	}

	public static Handler getExitHandler(MainMenuActivity activity) {
		return activity.exitHandler;
	}

	public static void setExitPending(MainMenuActivity activity, boolean pending) {
		activity.exitPending = pending;
	}
	
	public static double calculateDistance(MainMenuActivity activity, double lat1,
			double lng1, double lat2, double lng2) {
		return activity.calculateDistance(lat1, lng1, lat2, lng2);
	}

	public static MainMenuFragment getMapFragment(MainMenuActivity activity) {
		return activity.mapFragment;
	}
	
	public static SceneMainFragment getHomeFragment(MainMenuActivity activity) {
		return activity.homeFragment;
	}
	
	/**
	 * 释放资源
	 */
	public void releaseResources() {
		// Sends a logoff for AppState.userId; the reply goes to a MainMenuNoOpMessenger built with
		// this activity.
		SystemControl.logoff(AppState.userId, new MainMenuNoOpMessenger(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 513 refreshes the home fragment's scenes; every result is still passed
		// to super.
		if (resultCode == 513) {
			homeFragment.refreshScenes();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// While the loading dialog is up, back only closes it.
		if (null != loadingDialog && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Registers this activity in ExitApplication's list.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.menu_activity);
		
		// The slide-in animation is applied only when AppState.sdkVersion is 5 or more.
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
		}

		context = this;
		activity = this;

		// The uploader is a Runnable started on a new thread, off the UI thread.
		CloudUploader uploader = CloudUploader.getInstance(this);
		new Thread(uploader).start();

		// initViews must come first: setupPager uses pager, and LoadingDialog uses activity, which
		// is set just above.
		initViews();
		setupPager();

		// First-time setup: GPS check, location client start, and RefreshService driven by
		// gpsHandler. Setting initialized keeps onResume from doing it again.
		if (!initialized) {
			checkGpsEnabled();
			initLocationClient();
			RefreshService.getInstance(gpsHandler).startWork();
			initialized = true;
		} else {
			RefreshService.getInstance(gpsHandler).stopWork();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// The location client is stopped because this activity started it; RefreshService is
		// stopped after super.onDestroy.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
		
		RefreshService.getInstance(null).stopWork();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key goes to handleExit and never reaches super.onKeyDown, so the method returns
		// false for it; other keys use the superclass handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			handleExit();
			break;
		}
		default: {
			result = super.onKeyDown(keyCode, event);
		}
		}
		return result;
	}

	@Override
	protected void onResume() {
		// mapFragment is created in setupPager during onCreate, so it exists by the time onResume
		// runs.
		mapFragment.requestMessages();

		if (!initialized) {
			checkGpsEnabled();
			RefreshService.getInstance(gpsHandler).startWork();
		}

		super.onResume();
	}

	/**
	 * The SurfaceHolder.Callback methods are empty; this activity does nothing on surface events.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
