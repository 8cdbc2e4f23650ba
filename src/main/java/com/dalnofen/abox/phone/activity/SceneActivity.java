/*
 * Shows scenes on two tabs, running and stopped, each backed by a fragment in a ViewPager.
 * Clicking a tab highlights it and moves the pager to the index held in the tab view's tag.
 * obtainTagAt maps an index back to its tab view, records it as currentTab and publishes a page
 * code to AppState.currentPageCode. Scene status is loaded through ProcessTasks behind a loading
 * dialog on creation, and again whenever a child activity returns result code 0x0201. releasePager
 * detaches the adapter and destroys the fragment views, both on the back button and in onDestroy.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.LoadingDialog;
import unnamed.ProcessTasks;
import unnamed.SceneFragmentBase;
import unnamed.SceneFragmentPagerAdapter;
import unnamed.SceneHandler;
import unnamed.SceneMessageSender;
import unnamed.ScenePageChangeListener;
import unnamed.SceneRunningFragment;
import unnamed.SceneStoppedFragment;

/**
 * 场景页面：执行中与未执行两个分页
 */
public class SceneActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button backButton;
	/** 执行中设备 */
	private TextView runningView;
	/** 未执行设备 */
	private TextView pausedView;

	private int currentTab = 0;
	/**
	 * The page code is built from bits: 128 | 1 = 129 for the running tab, while obtainTagAt sets
	 * 128 | 2 = 130 for the stopped tab.
	 */
	private int currentPage = (1 << 7) | (1 << 0);
	private String sceneTitle;

	private ViewPager mPager;
	/**
	 * Order matters: index 0 is running and index 1 is stopped, matching the tab indexes in
	 * obtainTagAt.
	 */
	private ArrayList<SceneFragmentBase> fragmentList = new ArrayList<SceneFragmentBase>();
	private Handler handler = new SceneHandler(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new ScenePageChangeListener(this);

	private LoadingDialog waitDialog;
	private Activity self;

	public SceneActivity() {
	}

	public static Activity getActivity(SceneActivity target) {
		return target.self;
	}

	public static TextView getTabView(SceneActivity target, int index) {
		return target.obtainTagAt(index);
	}

	public static void highlightTabFor(SceneActivity target, TextView view) {
		target.highlightTab(view);
	}

	public static String getSceneTitle(SceneActivity target) {
		return target.sceneTitle;
	}

	public static ArrayList<SceneFragmentBase> getFragments(SceneActivity target) {
		return target.fragmentList;
	}

	public static void loadData(SceneActivity target) {
		target.loadScenes();
	}

	public static Handler getHandler(SceneActivity target) {
		return target.handler;
	}

	/**
	 * 获取选项控件
	 */
	private TextView obtainTagAt(int index) {
		TextView view = null;
		// currentTab is updated even for an index outside 0 and 1; in that case currentPage keeps
		// its previous value and the method returns null.
		currentTab = index;
		switch (index) {
		case 0:
			currentPage = (1 << 7) | (1 << 0);
			view = runningView;
			break;

		case 1:
			currentPage = (1 << 7) | (1 << 1);
			view = pausedView;
			break;

		default:
			break;
		}

		AppState.currentPageCode = currentPage;
		return view;
	}

	/**
	 * 使用标志切换设备状态页
	 */
	private void switchTabByTag(View v) {
		// The tag must parse as an integer; tapping the tab that is already current does not move
		// the pager.
		int index = Integer.valueOf(v.getTag().toString());
		if (index != currentTab) {
			mPager.setCurrentItem(index, true);
		}
	}

	/**
	 * 突出显示选中的选项
	 */
	private void highlightTab(TextView view) {
		// Both tabs are reset to the bottom colour first, so only the passed view ends up dark
		// blue.
		runningView.setBackgroundResource(R.color.bottom_color);
		pausedView.setBackgroundResource(R.color.bottom_color);
		view.setBackgroundResource(R.color.dark_blue);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backButton = (Button) this.findViewById(R.id.btn_scene_back);
		runningView = (TextView) this.findViewById(R.id.tv_running);
		pausedView = (TextView) this.findViewById(R.id.tv_paused);

		// ViewPager
		setupPager();
	}

	/**
	 * 配置页面管理器
	 */
	private void setupPager() {
		mPager = (ViewPager) findViewById(R.id.scene_pager);
		SceneRunningFragment runningFragement = SceneRunningFragment.newInstance(null);
		SceneStoppedFragment pausedFragment = SceneStoppedFragment.newInstance(null);
		fragmentList.add(runningFragement);
		fragmentList.add(pausedFragment);

		mPager.setAdapter(new SceneFragmentPagerAdapter(getSupportFragmentManager(),
				fragmentList));
		// The pager starts on currentTab, which is 0 at creation.
		mPager.setCurrentItem(currentTab);
		mPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * 设置界面控件
	 */
	private void setupListeners() {
		waitDialog = new LoadingDialog(this);
		runningView.setOnClickListener(this);
		pausedView.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Publishes the initial code, 129, before any tab change.
		AppState.currentPageCode = currentPage;
	}

	/**
	 * 加载场景列表数据
	 */
	private void loadScenes() {
		showWaitDialog(true);
		// The loading dialog is shown first; the status result goes to a SceneMessageSender built
		// on this activity.
		ProcessTasks.loadProcessStatus(new SceneMessageSender(this));
	}

	/**
	 * 显示加载对话框
	 */
	public void showWaitDialog(boolean show) {
		if (show) {
			waitDialog.showLoading(this, "",
					getResources().getString(R.string.WaitData));
		} else {
			waitDialog.dismiss();
		}
	}

	/**
	 * 资源释放
	 */
	public void releasePager() {
		// The pager is nulled after its adapter is removed, so a second call skips this part.
		if (mPager != null) {
			mPager.removeAllViews();
			mPager.setAdapter(null);
			mPager = null;
		}

		// onDestroyView is called on every fragment in list order.
		if (fragmentList != null && fragmentList.size() != 0) {
			for (int i = 0; i < fragmentList.size(); i++) {
				((SceneFragmentBase) fragmentList.get(i)).onDestroyView();
			}
		}
	}

	/**
	 * 结果码为0x0201时重新加载场景列表
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the list as it is; the super call runs either way.
		if (resultCode == 0x0201) {
			loadScenes();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 返回事件
	 */
	@Override
	public void onBackPressed() {
		if (waitDialog != null && waitDialog.isLoadingShowing()) {
			waitDialog.dismiss();
		} else {
			super.onBackPressed();
			if (AppState.sdkVersion >= 5) {
				this.overridePendingTransition(R.anim.in_to_right,
						R.anim.out_to_right);
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v == runningView || v == pausedView) {
			highlightTab((TextView) v);
			switchTabByTag(v);
			if (AppState.sdkVersion >= 5) {
				this.overridePendingTransition(R.anim.in_to_right,
						R.anim.out_to_right);
			}
		} else {
			if (v == backButton) {
				if (AppState.sdkVersion >= 5) {
					this.overridePendingTransition(R.anim.in_to_right,
							R.anim.out_to_right);
				}
				// The pager is released before going back, so the fragment views are torn down
				// before the activity finishes.
				releasePager();
				onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitApplication.getInstance().addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.sceneTitle = getResources().getString(R.string.scene_title);
		setContentView(R.layout.scene_activity);
		if (AppState.sdkVersion >= 5) {
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}

		this.self = this;
		bindViews();
		setupListeners();

		// The initial load comes after setupListeners, because loadScenes needs waitDialog to
		// exist.
		loadScenes();
	}

	/**
	 * 资源释放
	 */
	@Override
	protected void onDestroy() {
		// ViewPager
		releasePager();
		// Asks the VM for a collection after the pager and fragment views are released; the VM may
		// ignore the request.
		System.gc();

		if (waitDialog != null && waitDialog.isLoadingShowing()) {
			waitDialog.dismiss();
		}
		super.onDestroy();
	}

}
