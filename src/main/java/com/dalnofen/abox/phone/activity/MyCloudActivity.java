/*
 * Runs the full-screen cloud screen: a three-page ViewPager (files, transfers, offline) driven by
 * bottom tabs, a disk picker filled from a disk-info request, and back handling that asks before
 * leaving while work is in progress. onCreate finds the views and builds the pager, binds clicks,
 * then shows the loading dialog and requests disk info through CloudMessageRelay. Tab changes
 * update currentTab, tabCode and AppState.cloudTabCode together. Static accessors let the listener
 * and handler objects built with this activity reach its private state. An activity result of 337
 * carries an upload path to the transfer fragment, and onDestroy resets the shared AppState cloud
 * fields.
 */
package com.dalnofen.abox.phone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AppState;
import unnamed.CloudApi;
import unnamed.CloudDisk;
import unnamed.CloudFileFragment;
import unnamed.CloudListSelectListener;
import unnamed.CloudMessageHandler;
import unnamed.CloudMessageRelay;
import unnamed.CloudDialogDismissListener;
import unnamed.CloudDialogOkListener;
import unnamed.CloudOfflineFragment;
import unnamed.CloudPageChangeListener;
import unnamed.CloudPagerAdapter;
import unnamed.CloudSyncFragment;
import unnamed.DiskPopupListener;
import unnamed.DiskPopupWindow;
import unnamed.DiskStorageInfo;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.ResponseCallback;
import unnamed.ResumableFragment;

public class MyCloudActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Set to this in onCreate; null before that.
	 */
	public MyCloudActivity instance = null;

	// view
	private ViewPager viewPager;
	private TextView offlineTab;
	private FrameLayout backLayout;
	private FrameLayout diskLayout;
	private FrameLayout cancelLayout;
	private TextView titleView;
	private TextView diskNameView;
	private TextView fileTab;
	private TextView dataTab;
	private LoadingDialog loadingDialog;
	private DiskPopupWindow diskPopup;
	/**
	 * Static, so every instance shares it; onCreate sets it from the application's uid.
	 */
	public static int appUid;

	// 数据
	@SuppressWarnings("rawtypes")
	private ArrayList fragments = new ArrayList();
	private CloudFileFragment fileFragment = null;
	private CloudSyncFragment translateFragment = null;
	private CloudOfflineFragment downloadFragment = null;
	/**
	 * currentTab 0 and tabCode 81 start out in agreement, because getTabView assigns 81 to index
	 * 0.
	 */
	private int currentTab = 0;
	private int tabCode = 81;

	// 磁盘列表
	@SuppressWarnings("rawtypes")
	private ArrayList diskLabels = new ArrayList();
	// 盘符列表
	@SuppressWarnings("rawtypes")
	private ArrayList diskMounts = new ArrayList();
	// 数据刷新标记
	private boolean needsRefresh = false;
	// 标题默认内容
	private String defaultTitle = "";
	// 磁盘属性映射
	private final String keyLabel = "label";
	private final String keyName = "name";
	private final String keyMount = "mount";

	/**
	 * Public flags: if any of them is true, onBackPressed shows the backup dialog instead of
	 * leaving.
	 */
	public boolean backupPending = false;
	public boolean downloadPending = false;
	public boolean uploadPending = false;
	public boolean syncPending = false;

	/**
	 * 消息处理器
	 */
	private Handler messageHandler = new CloudMessageHandler(this);

	/**
	 * 页切换监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new CloudPageChangeListener(
			this);

	/**
	 * 磁盘选择监听器
	 */
	private DiskPopupListener diskPickListener = new CloudListSelectListener(
			this);

	/**
	 * These static accessors expose private fields and methods to the separate listener and
	 * handler classes.
	 */
	public static Handler getHandler(MyCloudActivity activity) {
		return activity.messageHandler;
	}

	public static ArrayList getFragments(MyCloudActivity activity) {
		return activity.fragments;
	}

	public static int getCurrentTab(MyCloudActivity activity) {
		return activity.currentTab;
	}

	public static CloudFileFragment getFileFragment(MyCloudActivity activity) {
		return activity.fileFragment;
	}

	public static ArrayList getMountList(MyCloudActivity activity) {
		return activity.diskMounts;
	}

	public static TextView accessTabView(MyCloudActivity activity, int index) {
		return activity.getTabView(index);
	}

	public static void accessHighlightTab(MyCloudActivity activity, TextView view) {
		activity.highlightTab(view);
	}

	public static void accessLoadDiskList(MyCloudActivity activity, DiskStorageInfo info) {
		activity.loadDiskList(info);
	}

	/** Leaves the screen without the checks of onBackPressed. */
	public static void accessSuperBackPressed(MyCloudActivity activity) {
		activity.leaveScreen();
	}

	/**
	 * Unlike the last branch of onBackPressed, this applies no exit animation.
	 */
	private void leaveScreen() {
		super.onBackPressed();
	}

	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView is called, so this call comes
		// before it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitApplication.getInstance().addActivity(this);
		Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appUid = getApplicationContext().getApplicationInfo().uid;
		instance = this;
		setContentView(R.layout.mycloud_activity);
		// The slide-in transition is only applied when AppState.sdkVersion is at least 5; the same
		// guard is used on exit.
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		// Order matters: findViews creates loadingDialog and the pager before loadCloudData shows
		// loading, and the listeners are bound to views that already exist.
		findViews();
		setupClickListeners();
		loadCloudData();
	}

	/**
	 * 获取指定索引的tab控件
	 * 
	 * @param index
	 *            0-文件 1-传输 2-下载
	 * @return
	 */
	private TextView getTabView(int index) {
		// Despite its name, this changes state as well: it sets currentTab and tabCode. For
		// example, index 1 gives tabCode 82 and dataTab. An unknown index still sets currentTab,
		// keeps the old tabCode and returns null.
		TextView view = null;
		currentTab = index;
		switch (index) {
		case 0:
			tabCode = 81;
			view = fileTab;
			break;
		case 1:
			tabCode = 82;
			view = dataTab;
			break;
		case 2:
			tabCode = 83;
			view = offlineTab;
			break;
		default:
			break;
		}
		AppState.cloudTabCode=tabCode;
		return view;
	};

	/**
	 * 根据tab切换页面
	 * 
	 * @param view
	 */
	private void selectPageByTag(View view) {
		// The tag must be a numeric string, or Integer.valueOf throws. The pager only moves when
		// the index differs from currentTab.
		int index = Integer.valueOf(view.getTag().toString());
		if (index != currentTab) {
			viewPager.setCurrentItem(index, true);
		}
	}

	/**
	 * 加亮指定的tab
	 * 
	 * @param view
	 */
	private void highlightTab(TextView view) {
		// Resets all three backgrounds and then highlights one. Any tab change also drops the
		// transfer fragment's selection mode.
		fileTab.setBackgroundResource(R.color.cloud_bottom_bg);
		dataTab.setBackgroundResource(R.color.cloud_bottom_bg);
		offlineTab.setBackgroundResource(R.color.cloud_bottom_bg);
		view.setBackgroundResource(R.color.dark_blue);

		if (translateFragment.getSelectionMode() != 0) {
			setSelectMode(false);
			translateFragment.clearSelection();
		}

		if (view == fileTab) {
			diskLayout.setVisibility(View.VISIBLE);
			// The flag is consumed, so the refresh is sent only once per upload result.
			if (needsRefresh) {
				needsRefresh = false;
				fileFragment.onDataEvent(0, "refresh");
			}
			titleView.setText(defaultTitle);
		} else if (view == dataTab) {
			diskLayout.setVisibility(View.INVISIBLE);
			titleView.setText(R.string.cloud_translate);
			translateFragment.updateEmptyView();
		} else if (view == offlineTab) {
			diskLayout.setVisibility(View.INVISIBLE);
			downloadFragment.onEvent(0, "refresh");
			titleView.setText(R.string.cloud_download);
		}
	}

	/**
	 * 加载云盘列表
	 * 
	 * @param info
	 *            磁盘信息
	 */
	private void loadDiskList(DiskStorageInfo info) {
		// Both lists are cleared, so a repeat call replaces the disks instead of appending to
		// them.
		diskLabels.clear();
		diskMounts.clear();
		// Labels and mounts are appended as pairs, so position i in diskLabels, which the popup
		// shows, is the same position i in diskMounts, which getMountList exposes.
		for (Iterator iter = info.getDiskParts().iterator(); iter.hasNext();) {
			List eachList = (List) iter.next();
			for (Iterator iterator = eachList.iterator(); iterator.hasNext();) {
				HashMap item = (HashMap) iterator.next();
				diskLabels.add((String) item.get(keyLabel));
				diskMounts.add((String) item.get(keyMount));
			}
		}
		// The raid entry is added last, and only when its mount is non-empty. Its label comes from
		// the "name" key rather than "label".
		String mount = (String) info.getRaidInfo().get(keyMount);
		if (!StringUtils.isEmpty(mount)) {
			diskLabels.add((String) info.getRaidInfo().get(keyName));
			diskMounts.add(mount);
		}
		// Shows the first disk. With no disks the disk name text is left unchanged.
		if (diskLabels.size() > 0) {
			diskNameView.setText((String) diskLabels.get(0));
		}
		// A new popup is built on every call, which replaces the previous one.
		diskPopup = new DiskPopupWindow(this, 400, 0, diskLabels);
		diskPopup.setListener(diskPickListener);
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param resId
	 *            消息文本的资源id
	 */
	private void showMessageDialog(int resId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(resId);
		builder.setTitle(R.string.hint);
		// Continue and Cancel are handled by CloudDialogOkListener and CloudDialogDismissListener
		// respectively.
		builder.setPositiveButton(R.string.BtnContinue,
				new CloudDialogOkListener(this));
		builder.setNegativeButton(R.string.BtnCancel,
				new CloudDialogDismissListener(this));
		builder.create().show();
	}

	/**
	 * find views
	 */
	private void findViews() {
		backLayout = (FrameLayout) findViewById(R.id.layout_cloud_back);
		diskLayout = (FrameLayout) findViewById(R.id.layout_cloud_disk);
		cancelLayout = (FrameLayout) findViewById(R.id.layout_cloud_cancel);
		titleView = (TextView) findViewById(R.id.tv_mycloud_title);
		defaultTitle = titleView.getText().toString();
		diskNameView = (TextView) findViewById(R.id.tv_cloud_disk);
		fileTab = (TextView) findViewById(R.id.tv_cloud_file);
		dataTab = (TextView) findViewById(R.id.tv_cloud_data);
		offlineTab = (TextView) findViewById(R.id.tv_cloud_offline);
		// loadingDialog exists only from here on; showLoading and onBackPressed rely on it.
		loadingDialog = new LoadingDialog(this);
		setupPager();
	}

	/**
	 * 初始化fragment-pager
	 */
	private void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.cloud_pager);
		// Each fragment is created with null arguments and added in tab order.
		fileFragment = CloudFileFragment.newInstance(null);
		translateFragment = CloudSyncFragment.newInstance((Bundle) null);
		downloadFragment = CloudOfflineFragment.newInstance(null);
		fragments.add(fileFragment);
		fragments.add(translateFragment);
		fragments.add(downloadFragment);
		viewPager.setAdapter(new CloudPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(currentTab);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * 初始化控件点击
	 */
	private void setupClickListeners() {
		backLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		fileTab.setOnClickListener(this);
		diskLayout.setOnClickListener(this);
		dataTab.setOnClickListener(this);
		offlineTab.setOnClickListener(this);
		// Publishes the initial tab code (81) before any tab is chosen.
		AppState.cloudTabCode=tabCode;
	}

	/**
	 * 进入界面即加载云盘信息
	 */
	private void loadCloudData() {
		showLoading(true);
		// The reply goes to CloudMessageRelay; the loading dialog stays up until
		// showLoading(false) is called.
		CloudApi.requestDiskInfo((ResponseCallback) new CloudMessageRelay(this), (String) null);
	}

	/**
	 * 开启数据传输
	 * 
	 * @param procId
	 *            传输协议标识
	 * @param filesData
	 *            传输数据
	 */
	public void startTranslation(int procId, String filesData) {
		translateFragment.onSyncResult(procId, filesData);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		// Also updates defaultTitle, so the new title comes back when the file tab is reselected.
		defaultTitle = title;
		titleView.setText(title);
	}

	/**
	 * 布局选择模式
	 * 
	 * @param mode
	 */
	public void setSelectMode(boolean mode) {
		// Swaps Cancel and Back: only one of them is visible at a time.
		if (mode) {
			cancelLayout.setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.GONE);
		} else {
			cancelLayout.setVisibility(View.GONE);
			backLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示/隐藏进度遮罩
	 * 
	 * @param show
	 */
	public void showLoading(boolean show) {
		if (show) {
			loadingDialog.showLoading(this, "", getResources()
					.getString(R.string.WaitData));
		} else {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 判断是否可以连接云盘
	 * 
	 * @return
	 */
	public boolean isCloudReady() {
		// True only when NetworkUtils.getNetworkType returns 1.
		return 1 == NetworkUtils.getNetworkType(this);
	}

	/**
	 * 获取传输提示信息的定位位置，
	 * 
	 * @return
	 */
	public int[] getTranslateAnchor() {
		// Fills in the window x and y of the transfer tab.
		int[] position = new int[2];
		dataTab.getLocationInWindow(position);
		return position;
	}

	/**
	 * 清理各种资源
	 */
	public void releaseResources() {
		// Detaches the pager's adapter and resets the shared AppState cloud fields and current
		// disk, so the next visit starts with nothing loaded.
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager.setAdapter(null);
			viewPager = null;
		}
		AppState.clearTextHolders();
		AppState.clearTextBeans();
		AppState.cloudFileLoaded = false;
		AppState.cloudTransferLoaded = false;
		AppState.cloudOfflineLoaded = false;
		AppState.cloudDiskLoaded = false;
		AppState.cloudCurrentPath = null;
		AppState.currentDisk = new CloudDisk();
		AppState.cloudDiskSwitched = false;
		// Each entry is cast to ResumableFragment, so every fragment in the list must be of that
		// type.
		if (fragments != null && fragments.size() != 0) {
			for (int i = 0; i < fragments.size(); i++) {
				((ResumableFragment) fragments.get(i)).onDestroyView();
			}
		}
	}

	/**
	 * 本地上传的返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 上传选择界面
		if (resultCode == 337) {
			// 获取上传路径
			needsRefresh = true;
			// 337 is the result code NativeFileActivity.uploadSelected sets, along with the
			// "uploadPath" extra. needsRefresh makes the file list reload later, and 65378 is
			// passed as procId.
			startTranslation(65378, data.getStringExtra("uploadPath"));
		}
		// The superclass is called for every result, not only 337.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back is consumed in priority order: the loading dialog, then the file fragment's goUp,
		// then the transfer selection, then the in-progress checks, and only then the actual exit.
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
			return;
		}
		// 当前页面先处理返回
		if (currentTab == 0) {
			if (fileFragment.goUp()) {
				return;
			}
		} else if (1 == currentTab) {
			if (translateFragment.getSelectionMode() != 0) {
				setSelectMode(false);
				translateFragment.clearSelection();
				return;
			}
		}
		// 判断是否下载
		if (translateFragment.downloadInProgress) {
			showMessageDialog(R.string.cloud_diloag_download);

		}
		// 判断是否上传
		else if (translateFragment.uploadInProgress) {
			showMessageDialog(R.string.cloud_diloag_upload);
		}
		// 判断是否备份中
		else if (backupPending || downloadPending || uploadPending
				|| syncPending) {
			showMessageDialog(R.string.cloud_diloag_backup);
		} else {
			super.onBackPressed();
			if (AppState.sdkVersion >= 5) {
				overridePendingTransition(R.anim.in_to_right,
						R.anim.out_to_right);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_cloud_back:
			onBackPressed();
			break;
		case R.id.layout_cloud_cancel:
			setSelectMode(false);
			translateFragment.clearSelection();
			break;
		case R.id.layout_cloud_disk:
			// diskPopup stays null until loadDiskList runs, so a tap before disk info arrives does
			// nothing.
			if (diskPopup != null) {
				diskPopup.showFor(view, diskNameView, true);
			}
			break;
		// The three tab ids share one path: highlight first, then move the pager.
		case R.id.tv_cloud_file:
		case R.id.tv_cloud_data:
		case R.id.tv_cloud_offline:
			highlightTab((TextView) view);
			selectPageByTag(view);
			break;
		default:
			break;
		}
	}

	/**
	 * 界面退出时清理所有资源
	 */
	@Override
	protected void onDestroy() {
		// AppState is reset before the superclass is destroyed, and a loading dialog that is still
		// showing is dismissed.
		releaseResources();
		System.gc();
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
