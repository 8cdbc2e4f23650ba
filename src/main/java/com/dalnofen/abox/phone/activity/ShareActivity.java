/*
 * Shows statistics from AppState.statisticsInfo as labelled, coloured info views and lets the user
 * send the same figures as plain text through a share chooser. onCreate binds the views, creates
 * the loading dialog and sets listeners, then starts a ShareWorkerThread while the dialog shows.
 * fillShareData, reached from outside through refreshShareData, rebuilds shareText by calling the
 * update and add-row methods in a fixed order; each fills its view and appends a labelled entry.
 * updateRuntime restarts a one-second Timer, and static accessors let other classes read or set
 * the runtime fields, dialog, handler and tabReplacement.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.ShareInfoView;
import com.dalnofen.abox.phone.widget.ShareRowView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppState;
import unnamed.LoadingDialog;
import unnamed.StatisticsInfo;
import unnamed.ShareTimerHandler;
import unnamed.ShareTimerTask;
import unnamed.ShareWorkerThread;
import unnamed.StringUtils;

public class ShareActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Static accessors that take the activity as an argument give the worker thread, timer task
	 * and handler classes, which all receive this activity, access to private fields and methods.
	 */
	public static Activity getActivity(ShareActivity shareActivity) {
		return shareActivity.activity;
	}

	public static void setRuntimeMillis(ShareActivity shareActivity,
			long runtimeMillis) {
		shareActivity.runtimeMillis = runtimeMillis;
	}

	public static void setSuffixedInfo(ShareActivity shareActivity,
			ShareInfoView infoView, String mainInfo, String suffixInfo) {
		shareActivity.setSuffixedInfo(infoView, mainInfo, suffixInfo);
	}

	public static void setTabReplacement(ShareActivity shareActivity,
			String tabReplacement) {
		shareActivity.tabReplacement = tabReplacement;
	}

	private Activity activity;
	private LinearLayout allShareLayout;

	private LinearLayout backLayout;
	private ShareInfoView energyView;

	private final int shareRequestCode = 0xF777;

	private final int shareResultCode = 0xF778;
	private LinearLayout shareLayout;
	/**
	 * Recreated in loadData and again in fillShareData, so each refresh starts from empty; every
	 * update method appends one labelled entry, and the runtime entry holds a tab placeholder.
	 */
	private StringBuilder shareText;
	private ShareInfoView runtimeView;
	/**
	 * Set by updateRuntime: true when the run days are empty, "0" or not an integer.
	 */
	private boolean noRunTime = false;
	/**
	 * Starts at the current time; updateRuntime overwrites its day-of-year, hour, minute and
	 * second fields with the reported running time.
	 */
	private Calendar runtimeCalendar = Calendar.getInstance();

	private ShareInfoView powerView;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Holds runtimeCalendar's epoch millis as computed in updateRuntime; readable and writable
	 * through the static accessors.
	 */
	private long runtimeMillis = 0;
	private ShareInfoView musicView;
	private ShareInfoView videoView;
	private ShareInfoView wanView;
	private ShareInfoView lanView;
	private ShareInfoView wifiView;
	private ShareInfoView photoView;
	private ShareInfoView storageView;
	private LoadingDialog loadingDialog;
	/**
	 * Replaces every tab in shareText when sharing; while it is still empty, the runtime
	 * placeholder is simply dropped.
	 */
	private String tabReplacement = "";

	/**
	 * Built during field initialisation with this activity, before onCreate runs.
	 */
	private Handler timerHandler = new ShareTimerHandler(this);

	/**
	 * Places doors two per ShareRowView: row1 for even positions and row2 for odd ones. A row is
	 * added to the layout once its second slot is filled, or after the last door if that slot
	 * stays empty. A null or empty list adds nothing.
	 */
	private void addDoorRows(StatisticsInfo shareData) {

		int index = 0;
		ShareRowView shareRowView = null;
		ArrayList<HashMap<String, String>> doorList = shareData.getDoorList();

		if (doorList == null || doorList.size() == 0) {
			return;
		}

		for (HashMap<String, String> door : doorList) {
			String doorTimes = door.get("open_close_times");
			String displayName = door.get("display_name");

			// 奇数：创建新的容器
			if (index % 2 == 0) {
				shareRowView = new ShareRowView(this);

				ShareInfoView infoView = shareRowView.getRow1();
				infoView.setTip(displayName + " "
						+ getResources().getString(R.string.share_door));
				setSuffixedInfo(
						infoView,
						doorTimes,
						getResources().getString(
								R.string.share_door_suffix));
				infoView.setTextColor(getResources().getString(
						R.color.share_scene_bg));
				infoView.setBallImg(R.drawable.ball01_q_a);

			} else {
				// 偶数：填入第二个信息
				ShareInfoView infoView = shareRowView.getRow2();
				infoView.setTip(displayName + " "
						+ getResources().getString(R.string.share_door));
				setSuffixedInfo(
						infoView,
						doorTimes,
						getResources().getString(
								R.string.share_door_suffix));
				infoView.setTextColor(getResources().getString(
						R.color.share_scene_bg));
				infoView.setBallImg(R.drawable.ball01_q_a);
				allShareLayout.addView(shareRowView);
			}

			index++;

			// 最后一次，判断是否存在未满员的容器，如果存在则填入容器
			if (index == doorList.size() && index % 2 != 0) {
				allShareLayout.addView(shareRowView);
			}
			shareText
					.append("  门磁:")
					.append(displayName)
					.append("  开关门")
					.append(doorTimes)
					.append("次");
		}

	}

	/**
	 * sensorType 0 reads temperatures, 1 humidity and 2 CO; any other value leaves the list empty
	 * and the method returns at once. Each sensor gets its own row, with the maximum in row1 and
	 * the minimum in row2, each with its time of day.
	 */
	private void addSensorRows(StatisticsInfo infoData, int sensorType) {
		String sensorTypeStr = "";
		String tailOfValue = "";
		ArrayList<HashMap<String, String>> sensorList = new ArrayList<HashMap<String, String>>();

		if (sensorType == 0) {
			sensorTypeStr = "  温度:";
			tailOfValue = "℃ ";
			sensorList = infoData.getTemperatureList();
		} else if (sensorType == 1) {
			sensorTypeStr = "  湿度:";
			tailOfValue = "%RH ";
			sensorList = infoData.getHumidityList();
		} else if (sensorType == 2) {
			sensorTypeStr = "  CO:";
			tailOfValue = "ppm ";
			sensorList = infoData.getCoList();
		}

		if (sensorList.size() == 0) {
			return;
		}

		// Both times go through formatTimeOfDay, so an unparsable time shows as "- - -" both on
		// screen and in the share text.
		for (int i = 0; i < sensorList.size(); i++) {
			HashMap<String, String> sensor = sensorList.get(i);
			String sensorName = sensor.get("display_name");
			String maxValue = sensor.get("maxValue");
			String maxTime = sensor.get("maxTime");
			maxTime = formatTimeOfDay(maxTime);
			String minValue = sensor.get("minValue");
			String minTime = sensor.get("minTime");
			minTime = formatTimeOfDay(minTime);

			// 文字描述
			ShareRowView shareRowView = new ShareRowView(this);
			// 第一列
			ShareInfoView infoView = shareRowView.getRow1();
			String tip = "";
			String suffix = "";
			if (sensorType == 0) {
				tip = sensorName
						+ " "
						+ getResources().getString(R.string.share_temp_max);
				suffix = getResources().getString(R.string.share_temp_max_suffix);
			} else if (sensorType == 1) {
				tip = sensorName
						+ " "
						+ getResources().getString(R.string.share_humi_max);
				suffix = getResources().getString(R.string.share_humi_max_suffix);
			} else if (sensorType == 2) {
				tip = sensorName
						+ " "
						+ getResources().getString(R.string.share_co_max);
				suffix = getResources().getString(R.string.share_co_max_suffix);
			}
			infoView.setTip(tip);
			setSuffixedInfo(infoView, maxValue, suffix);
			infoView.setTextColor(getResources().getString(
					R.color.share_scene_bg));
			infoView.setTime(maxTime);
			infoView.setBallImg(R.drawable.ball01_q_a);
			// 第二列
			infoView = shareRowView.getRow2();
			if (sensorType == 0) {
				tip = sensorName
						+ " "
						+ getResources().getString(R.string.share_temp_min);
				suffix = getResources().getString(R.string.share_temp_min_suffix);
			} else if (sensorType == 1) {
				tip = sensorName
						+ " "
						+ getResources().getString(R.string.share_humi_min);
				suffix = getResources().getString(R.string.share_humi_min_suffix);
			} else if (sensorType == 2) {
				tip = sensorName
						+ " "
						+ getResources().getString(R.string.share_co_min);
				suffix = getResources().getString(R.string.share_co_min_suffix);
			}
			infoView.setTip(tip);
			setSuffixedInfo(infoView, minValue, suffix);
			infoView.setTextColor(getResources().getString(
					R.color.share_scene_bg));
			infoView.setTime(minTime);
			infoView.setBallImg(R.drawable.ball01_q_a);

			allShareLayout.addView(shareRowView);

			shareText
					.append(sensorTypeStr)
					.append(sensorName)
					.append("  最高")
					.append(maxValue)
					.append(tailOfValue)
					.append("发生在:")
					.append(maxTime)
					.append("  最低")
					.append(minValue)
					.append(tailOfValue)
					.append("发生在:")
					.append(minTime);
		}
	}

	private void bindViews() {
		runtimeView = (ShareInfoView) findViewById(R.id.sv_runtime);
		energyView = (ShareInfoView) findViewById(R.id.sv_energy);
		powerView = (ShareInfoView) findViewById(R.id.sv_power);
		musicView = (ShareInfoView) findViewById(R.id.sv_music_count);
		videoView = (ShareInfoView) findViewById(R.id.sv_video_count);
		wanView = (ShareInfoView) findViewById(R.id.sv_wan_speed);
		lanView = (ShareInfoView) findViewById(R.id.sv_lan_speed);
		wifiView = (ShareInfoView) findViewById(R.id.sv_wifi_speed);
		photoView = (ShareInfoView) findViewById(R.id.sv_photo_count);
		storageView = (ShareInfoView) findViewById(R.id.sv_storage_add);
		backLayout = (LinearLayout) findViewById(R.id.ll_share_back);
		allShareLayout = (LinearLayout) findViewById(R.id.ll_share_allShare);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share_share);
	}

	/**
	 * 统计字符串尾端非数字的数量
	 */
	public static int countTrailingNonDigits(String str) {
		// Walks back from the last character while each character fails Integer.parseInt, and
		// stops at the first digit. For example, "12.5GB" returns 2. Index 0 is never tested, so a
		// string of n non-digits returns n - 1, and null or empty input returns 0.
		int space = 0;
		if (str == null || "".equals(str)) {
			return space;
		}
		int index = str.length() - 1;
		while (true) {
			if (index > 0) {
				char c = str.charAt(index);
				try {
					Integer.parseInt(String.valueOf(c));
					break;
				} catch (Exception e) {
					space++;
					index--;
				}
			} else
				break;
		}

		return space;
	}

	public static Calendar getRuntimeCalendar(ShareActivity shareActivity) {
		return shareActivity.runtimeCalendar;
	}

	public static long getRuntimeMillis(ShareActivity shareActivity) {
		return shareActivity.runtimeMillis;
	}

	public static ShareInfoView getRuntimeView(ShareActivity shareActivity) {
		return shareActivity.runtimeView;
	}

	public static LoadingDialog getLoadingDialog(ShareActivity shareActivity) {
		return shareActivity.loadingDialog;
	}

	public static Handler getTimerHandler(ShareActivity shareActivity) {
		return shareActivity.timerHandler;
	}

	/**
	 * 初始化消息显示提示框对象
	 */
	private void initLoadingDialog() {
		loadingDialog = new LoadingDialog(this);
	}

	public static boolean isNoRunTime(ShareActivity shareActivity) {
		return shareActivity.noRunTime;
	}

	public static void refreshShareData(ShareActivity shareActivity) {
		shareActivity.fillShareData();
	}

	/**
	 * Does nothing when no statistics are stored. The call order sets the order of entries in
	 * shareText, and updatePower must stay first because its label is the only one without the
	 * two-space separator.
	 */
	private void fillShareData() {
		StatisticsInfo shareData = AppState.statisticsInfo;
		if (shareData != null) {
			shareText = new StringBuilder();
			updatePower(shareData);
			updateEnergy(shareData);
			updateRuntime(shareData);
			addSensorRows(shareData, 0);
			addSensorRows(shareData, 1);
			addSensorRows(shareData, 2);
			addDoorRows(shareData);
			updateMusic(shareData);
			updateVideo(shareData);
			updateWan(shareData);
			updateLan(shareData);
			updateWifi(shareData);
			updatePhoto(shareData);
			updateStorage(shareData);
		}
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss". The parsed date is formatted again, and the text from offset
	 * 11 on is kept, which is the "HH:mm:ss" part. Because SimpleDateFormat is lenient by default,
	 * an out-of-range field such as minute 75 rolls over into the hour. A ParseException yields "-
	 * - -".
	 */
	private String formatTimeOfDay(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = "";
		String timeString = "";
		Date date = null;
		try {
			date = sdf.parse(time);
			dateString = sdf.format(date);
			timeString = dateString.substring(11, dateString.length());
		} catch (ParseException e) {
			timeString = "- - -";
		}

		return timeString;
	}

	/**
	 * loadingDialog must already exist, which initLoadingDialog guarantees in onCreate.
	 */
	private void loadData() {
		shareText = new StringBuilder();
		// 显示数据加载中的提示对话框
		loadingDialog.showLoading(this, "", "数据加载中…");
		// 开启初始化线程
		new ShareWorkerThread(this).start();
	}

	@Override
	public void onBackPressed() {
		// While the loading dialog shows, Back only closes it and the activity stays open.
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		} else {
			super.onBackPressed();
			// overridePendingTransition is only called when AppState.sdkVersion is 5 or more,
			// because that API level introduced it.
			if (AppState.sdkVersion >= 5) {
				overridePendingTransition(R.anim.in_to_right,
						R.anim.out_to_right);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == shareLayout) {
			// Puts tabReplacement where the runtime placeholder sits; runtime is the only entry
			// that appends a tab.
			String sendText = shareText.toString().replace("\t", tabReplacement);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			shareIntent.putExtra(Intent.EXTRA_TEXT, sendText);
			// The chooser shows every time, even if the user picked a default app before.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 设置分享列表的标题，并且每次都显示分享列表
			startActivity(Intent.createChooser(shareIntent, getTitle()));
		} else if (v == backLayout) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题，必须在setContentView前执行
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers with ExitApplication so that activity list also holds this screen.
		ExitApplication.getInstance().addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.share_activity);
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		// bindViews must come before setListeners and the update methods, which use its views, and
		// initLoadingDialog must come before loadData, which shows the dialog.
		activity = this;
		bindViews();
		initLoadingDialog();
		setListeners();
		loadData();
	}

	private void setListeners() {
		shareLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Joins mainInfo and suffixInfo and sizes each part separately. For example, "12" with suffix
	 * "次" gets main size on [0,2) and suffix size on [2,3); an empty suffix leaves a zero-length
	 * second span.
	 */
	private void setSuffixedInfo(ShareInfoView infoView, String mainInfo,
			String suffixInfo) {
		String info = mainInfo + suffixInfo;
		int tailSize = suffixInfo.length();
		Spannable WordtoSpan = new SpannableString(info);
		int mainSize = getResources().getDimensionPixelSize(
				R.dimen.main_info_font_size);
		int tailSuffixSize = getResources().getDimensionPixelSize(
				R.dimen.suffix_info_font_size);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(mainSize, true), 0, info.length()
				- tailSize, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(tailSuffixSize, true), info.length()
				- tailSize, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		infoView.setMainInfo(WordtoSpan);
	}

	/**
	 * Splits one value by its trailing non-digits instead of a separate suffix. For "350W",
	 * countTrailingNonDigits gives 1, so "350" gets the main size and "W" the suffix size.
	 */
	private void setValueInfo(ShareInfoView infoView, String infoVal) {
		int space = countTrailingNonDigits(infoVal);
		Spannable WordtoSpan = new SpannableString(infoVal);
		int mainSize = getResources().getDimensionPixelSize(
				R.dimen.main_info_font_size);
		int tailSize = getResources().getDimensionPixelSize(
				R.dimen.suffix_info_font_size);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(mainSize, true), 0, infoVal.length()
				- space, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(tailSize, true), infoVal.length()
				- space, infoVal.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		infoView.setMainInfo(WordtoSpan);
	}

	@Override
	protected void onDestroy() {
		// Closes a still-open loading dialog before the window goes away, so it is not left
		// attached to it.
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		}
		// the running time stops ticking once the screen is left
		stopTimer();
		super.onDestroy();
	}

	/**
	 * Schedules the task at once and then every 1000 ms. updateRuntime calls stopTimer first,
	 * because a cancelled Timer or an already-scheduled TimerTask throws IllegalStateException
	 * when scheduled again.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}

		if (timerTask == null) {
			timerTask = new ShareTimerTask(this);
		}

		if (timer != null && timerTask != null) {
			timer.schedule(timerTask, 0, 1000);
		}
	}

	/**
	 * Nulls both fields after cancelling so the next startTimer builds fresh ones; it is harmless
	 * when nothing was started.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private void updateEnergy(StatisticsInfo shareData) {
		String energyValue = shareData.getEnergy();
		// 去掉尾部5个字符
		if (!StringUtils.isEmpty(energyValue) && energyValue.length() > 5) {
			energyValue = energyValue.substring(0, energyValue.length() - 5);
		}

		energyView.setTip(getResources().getString(R.string.share_energy));
		setSuffixedInfo(
				energyView,
				energyValue,
				getResources().getString(
						R.string.share_energy_suffix));
		energyView.setTextColor(getResources().getString(
				R.color.share_sys_status_bg));
		energyView.setBallImg(R.drawable.ball01_g_a);

		shareText.append("  耗电量:").append(shareData.getEnergy());
	}

	private void updateLan(StatisticsInfo shareData) {
		lanView.setTip(getResources().getString(R.string.share_lan));
		// Uses the unit reported with the speed as the smaller suffix instead of a string
		// resource; WAN and WiFi work the same way.
		setSuffixedInfo(lanView, shareData.getLanSpeed(), shareData.getLanSpeedUnit());
		lanView.setTextColor(getResources().getString(R.color.share_network_bg));
		lanView.setBallImg(R.drawable.ball01_b_a);

		shareText.append("  LAN平均速率:").append(shareData.getLanSpeed())
				.append(shareData.getLanSpeedUnit());
	}

	private void updateMusic(StatisticsInfo shareData) {
		musicView.setTip(getResources().getString(R.string.share_music));
		String str = shareData.getMusicCount();
		setSuffixedInfo(musicView, str,
				getResources().getString(R.string.share_music_suffix));
		musicView.setTextColor(getResources().getString(
				R.color.share_entertainment_bg));
		musicView.setBallImg(R.drawable.ball01_gray_a);

		// Only the count goes into the share text, without the on-screen suffix; the video entry
		// does the same, unlike the photo entry.
		shareText.append("  音乐文件:").append(shareData.getMusicCount());
	}

	private void updatePhoto(StatisticsInfo shareData) {
		photoView.setTip(getResources().getString(R.string.share_photo));
		setSuffixedInfo(photoView, shareData.getPhotoCount(),
				getResources().getString(R.string.share_photo_suffix));
		photoView.setTextColor(getResources().getString(
				R.color.share_photo_bg));
		photoView.setBallImg(R.drawable.ball01_p_a);

		shareText.append("  相片总数:").append(shareData.getPhotoCount())
				.append(getString(R.string.share_photo_suffix));
	}

	private void updatePower(StatisticsInfo shareData) {
		String powerValue = shareData.getTotalPower();
		powerView.setTip(getResources().getString(R.string.share_power));
		// Uses setValueInfo, so the unit trailing the reported power becomes the small suffix.
		setValueInfo(powerView, powerValue);
		powerView.setTextColor(getResources().getString(
				R.color.share_sys_status_bg));
		powerView.setBallImg(R.drawable.ball01_g_a);

		shareText.append("总功率：").append(powerValue);
	}

	private void updateRuntime(StatisticsInfo shareData) {
		boolean hasRuntime;
		// A run-day count of "" or "0" marks the runtime as absent.
		if (shareData.getRunDays().equals("") || shareData.getRunDays().equals("0")) {
			hasRuntime = false;
		} else {
			hasRuntime = true;
		}

		noRunTime = !hasRuntime;

		// Year and month stay from the current time, and MILLISECOND is never reset, so
		// runtimeMillis includes the current millisecond part. With the default lenient Calendar,
		// a day of year of 0 rolls back to the last day of the previous year.
		runtimeCalendar.setTimeInMillis(System.currentTimeMillis());
		try {
			runtimeCalendar.set(Calendar.DAY_OF_YEAR,
					Integer.valueOf(shareData.getRunDays()));
		} catch (Exception e) {
			// A non-numeric day count also counts as no runtime. A bad hour, minute or second only
			// zeroes its own field and leaves noRunTime unchanged.
			noRunTime = true;
			runtimeCalendar.set(Calendar.DAY_OF_YEAR, 0);
		}

		try {
			runtimeCalendar.set(Calendar.HOUR_OF_DAY,
					Integer.valueOf(shareData.getRunHours()));
		} catch (Exception e) {
			runtimeCalendar.set(Calendar.HOUR_OF_DAY, 0);
		}

		try {
			runtimeCalendar.set(Calendar.MINUTE,
					Integer.valueOf(shareData.getRunMinutes()));
		} catch (Exception e) {
			runtimeCalendar.set(Calendar.MINUTE, 0);
		}

		try {
			runtimeCalendar.set(Calendar.SECOND,
					Integer.valueOf(shareData.getRunSeconds()));
		} catch (Exception e) {
			runtimeCalendar.set(Calendar.SECOND, 0);
		}

		// Restarts the timer on each refresh, so only one freshly scheduled task runs afterwards.
		stopTimer();
		startTimer();
		runtimeMillis = runtimeCalendar.getTimeInMillis();
		// The on-screen time is joined from the raw reported strings, not read back from
		// runtimeCalendar; the days appear separately in the top tip.
		String hour = shareData.getRunHours() + ":";
		String minute = shareData.getRunMinutes() + ":";
		String second = shareData.getRunSeconds();
		runtimeView.setTopTip(shareData.getRunDays() + "天");
		runtimeView.setTip(getResources().getString(R.string.share_run));
		runtimeView.setSuffix(null);
		setSuffixedInfo(runtimeView, hour + minute + second, "");
		runtimeView.setTextColor(getResources().getString(
				R.color.share_sys_status_bg));
		runtimeView.setBallImg(R.drawable.ball01_g_a);

		// \t 在分享时被替换
		shareText.append("  运行时间:").append("\t");
	}

	private void updateStorage(StatisticsInfo shareData) {
		String storageValue = shareData.getStorageIncrement();
		// Splits the value at its trailing non-digits. For "15MB", space is 2, so "15" shows large
		// and "MB/今日" small.
		int space = countTrailingNonDigits(storageValue);
		storageView.setTip(getResources().getString(R.string.share_storage));
		setSuffixedInfo(
				storageView,
				storageValue.substring(0, storageValue.length() - space),
				storageValue.substring(storageValue.length() - space)
						+ "/今日");
		storageView.setTextColor(getResources().getString(
				R.color.share_storage_bg));
		storageView.setBallImg(R.drawable.ball01_o_a);

		shareText.append("  存储增量:").append(storageValue).append("/今日");
	}

	private void updateVideo(StatisticsInfo shareData) {
		videoView.setTip(getResources().getString(R.string.share_video));
		String str = shareData.getVideoCount();
		setSuffixedInfo(videoView, str,
				getResources().getString(R.string.share_video_suffix));
		videoView.setTextColor(getResources().getString(
				R.color.share_entertainment_bg));
		videoView.setBallImg(R.drawable.ball01_gray_a);

		shareText.append("  视频文件:").append(shareData.getVideoCount());
	}

	private void updateWan(StatisticsInfo shareData) {
		wanView.setTip(getResources().getString(R.string.share_wan));
		setSuffixedInfo(wanView, shareData.getWanSpeed(), shareData.getWanSpeedUnit());
		wanView.setTextColor(getResources().getString(R.color.share_network_bg));
		wanView.setBallImg(R.drawable.ball01_b_a);

		shareText.append("  WAN平均速率:").append(shareData.getWanSpeed())
				.append(shareData.getWanSpeedUnit());
	}

	private void updateWifi(StatisticsInfo shareData) {
		wifiView.setTip(getResources().getString(R.string.share_wifi));
		setSuffixedInfo(wifiView, shareData.getWifiSpeed(), shareData.getWifiSpeedUnit());
		wifiView.setTextColor(getResources().getString(R.color.share_network_bg));
		wifiView.setBallImg(R.drawable.ball01_b_a);
		shareText.append("  WiFi平均速率:").append(shareData.getWifiSpeed())
				.append(shareData.getWifiSpeedUnit());
	}
}
