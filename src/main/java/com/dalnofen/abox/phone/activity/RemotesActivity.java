/*
 * Hosts the remote-control screen for one device. The device's id, IEEE address, infrared id, name
 * and new-remote flag come from the launching intent. After binding views, setupViews attaches
 * either the new-remote page (studyState 0) or the key-selection page (studyState 1) to the
 * content frame, and onCreate then queues a remote data request through AboxApi. The page helpers
 * are shared instances fetched with getInstance and reset in onDestroy; public setters such as
 * setStudyState, setStudyVisible and highlightStudyStep let other code change the step and the
 * guide. A question button toggles an animated learning guide over the content, swapping the title
 * out and restoring it afterwards.
 */
package com.dalnofen.abox.phone.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.HideAnimationListener;
import unnamed.LearnRemotePage;
import unnamed.LearnTab;
import unnamed.LoadingDialog;
import unnamed.NewRemotePage;
import unnamed.RemotesMessageIgnorer;
import unnamed.RemotesTouchListener;
import unnamed.SelectRemotePage;
import unnamed.ShowAnimationListener;

/**
 * 遥控器页面
 */
public class RemotesActivity extends BaseActivity implements View.OnClickListener {
	/** 标题文本 */
	private TextView titleView;
	/** 内容父控件 */
	private FrameLayout contentLayout;
	/** 返回按钮布局 */
	private LinearLayout backLayout;
	/**
	 * The question button starts hidden and is shown or hidden through setQuestionVisible.
	 */
	private LinearLayout questionLayout;
	private LinearLayout studyLayout;

	/**
	 * These page helpers are fetched as shared instances in bindViews, and each one is reset in
	 * onDestroy.
	 */
	private NewRemotePage remoteHelper;
	private LearnTab studyHelper;
	private LearnRemotePage matchHelper;
	private SelectRemotePage keyHelper;

	private Animation hideAnimation;
	private Animation showAnimation;

	/** 遥控器新建参数关键字 */
	private final String remoteNewKey = "remote_new";

	/** 红外编号 */
	private String infraredId = "";
	/** 设备编号 */
	private String deviceId = "";
	/** 设备IEEE地址 */
	private String deviceIeee = "";
	/** 遥控器名字 */
	private String deviceName = "";

	/** 步骤图标资源索引数组 */
	private final int[] iconIds = new int[] {
			R.id.iv_remotes_study_icon1,
			R.id.iv_remotes_study_icon2,
			R.id.iv_remotes_study_icon3,
			R.id.iv_remotes_study_icon4,
			R.id.iv_remotes_study_icon5 };
	/** 详细步骤文字资源索引数组 */
	private final int[] infoIds = new int[] {
			R.id.tv_remotes_study_info1,
			R.id.tv_remotes_study_info2,
			R.id.tv_remotes_study_info3,
			R.id.tv_remotes_study_info4,
			R.id.tv_remotes_study_info5 };
	/** 详细步骤文字控件 */
	private TextView[] infoViews = new TextView[5];
	/** 箭头步骤指示图标 */
	private ImageView[] iconViews = new ImageView[5];

	/** 等待对话框 */
	private LoadingDialog waitDialog;

	/**
	 * onCreate overwrites this from the "remote_new" extra, which defaults to false there, before
	 * setupViews reads it.
	 */
	private boolean newRemote = true;

	/**
	 * Last touch coordinates, read and written only through the static accessors.
	 */
	private float downX = 0;
	private float downY = 0;
	private int selectedIndex = -1;

	/**
	 * Current learning step: 0 for the new-remote page and 1 for key selection, and onBackPressed
	 * handles 3 specially.
	 */
	private int studyState = 0;
	/** 正在显示学习指导 */
	private boolean learning = false;
	/**
	 * These flags are only stored and returned by their setters and getters; nothing in this class
	 * acts on them.
	 */
	private boolean questionShown = false;
	private boolean studyDone = false;
	private boolean exiting = false;
	private boolean helpShown = false;
	/** 标题备份 */
	private String titleBackup = "";

	public RemotesActivity() {
	}

	/**
	 * Static accessors that take the instance as an argument, so code outside the class can reach
	 * private state.
	 */
	public static float getDownY(RemotesActivity target) {
		return target.downY;
	}

	public static void setDownX(RemotesActivity target, float downX) {
		target.downX = downX;
	}

	public static void setLearning(RemotesActivity target, boolean learning) {
		target.learning = learning;
	}

	public static float getDownX(RemotesActivity target) {
		return target.downX;
	}

	public static void setDownY(RemotesActivity target, float downY) {
		target.downY = downY;
	}

	public static LinearLayout getStudyLayout(RemotesActivity target) {
		return target.studyLayout;
	}

	public static Animation getHideAnimation(RemotesActivity target) {
		return target.hideAnimation;
	}

	public static TextView getTitleView(RemotesActivity target) {
		return target.titleView;
	}

	public static String getTitleBackup(RemotesActivity target) {
		return target.titleBackup;
	}

	public static boolean isLearning(RemotesActivity target) {
		return target.learning;
	}

	public static int studyStateOf(RemotesActivity target) {
		return target.studyState;
	}

	public static boolean studyDoneOf(RemotesActivity target) {
		return target.studyDone;
	}

	public static LearnRemotePage getMatchHelper(RemotesActivity target) {
		return target.matchHelper;
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		contentLayout = (FrameLayout) findViewById(R.id.fl_remotes_content);
		backLayout = (LinearLayout) findViewById(R.id.ll_remotes_back);

		questionLayout = (LinearLayout) findViewById(R.id.ll_remotes_question);

		studyLayout = (LinearLayout) findViewById(R.id.ll_remotes_study);
		titleView = (TextView) findViewById(R.id.tv_remotes_title);
		waitDialog = new LoadingDialog(this);

		remoteHelper = NewRemotePage.getInstance(this, this);
		studyHelper = LearnTab.getInstance(this, this);
		matchHelper = LearnRemotePage.getInstance(this, this);
		keyHelper = SelectRemotePage.getInstance(this, this);

		// The id arrays and view arrays all have five entries, so index i pairs the i-th arrow
		// icon with the i-th step text.
		for (int i = 0; i < iconIds.length; i++) {
			iconViews[i] = (ImageView) findViewById(iconIds[i]);
		}
		for (int i = 0; i < infoIds.length; i++) {
			infoViews[i] = (TextView) findViewById(infoIds[i]);
		}
	}

	/**
	 * 设置界面控件
	 */
	private void setupViews() {
		// The shared remotes state is reset to 0 each time the screen is set up.
		AppState.remotesState = 0;
		questionLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		// Both the question button and the learning guide start hidden.
		questionLayout.setVisibility(View.INVISIBLE);
		studyLayout.setVisibility(View.INVISIBLE);
		studyLayout.setOnTouchListener(new RemotesTouchListener(this));

		// Picks the first page: a new remote shows NewRemotePage at step 0, otherwise
		// SelectRemotePage is shown at step 1.
		if (newRemote) {
			studyState = 0;
			titleView.setText(R.string.remotes_title_new);
			remoteHelper.attachTo(contentLayout);
		} else {
			studyState = 1;
			titleView.setText(R.string.remotes_title);
			keyHelper.attachTo(contentLayout);
		}

		// The title is saved after it is set, so the guide toggle can restore it.
		titleBackup = titleView.getText().toString();

		// Both animations are loaded once here and replayed by onClick.
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_remotes_learn_hide);
		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_remotes_learn_show);
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
		showAnimation.setAnimationListener(new ShowAnimationListener(this));
	}

	/**
	 * 请求遥控器数据
	 */
	private void requestRemoteData() {
		// Queues the request with the device id and IEEE address; the reply goes to a
		// RemotesMessageIgnorer built on this activity.
		AboxApi.queueThreeStrings(new RemotesMessageIgnorer
				(this), this.deviceId, this.deviceIeee, "0");
	}

	/**
	 * 重置状态图标
	 */
	private void resetStudyIcons() {
		// Hides every step arrow and dims every step text to white_50, so highlightStudyStep
		// starts from a blank state.
		for (int i = 0; i < iconViews.length; i++) {
			iconViews[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < infoViews.length; i++) {
			infoViews[i].setTextColor(getResources().getColor(R.color.white_50));
		}
	}

	/**
	 * 设置学习状态
	 */
	public void setStudyState(int state) {
		this.studyState = state;
	}

	/**
	 * 设置红外编号
	 */
	public void setInfraredId(String id) {
		this.infraredId = id;
	}

	/**
	 * 显示等待对话框
	 */
	public void showWaitDialog(boolean show) {
		if (show) {
			// Shows the loading dialog with an empty title and the WaitData text.
			waitDialog.showLoading(this, "", getResources().getString(
					R.string.WaitData));
		} else {
			waitDialog.dismiss();
		}
	}

	/**
	 * 获取红外编号
	 */
	public String getInfraredId() {
		return infraredId;
	}

	/**
	 * 高亮学习步骤
	 */
	public void highlightStudyStep(int index) {
		// All highlights are cleared first, so only the chosen step stays lit.
		resetStudyIcons();
		switch (index) {
		// Step 1 lights rows 0 and 1 together.
		case 1:
			iconViews[index - 1].setVisibility(View.VISIBLE);
			iconViews[index].setVisibility(View.VISIBLE);

			infoViews[index - 1]
					.setTextColor(getResources().getColor(R.color.white));
			infoViews[index]
					.setTextColor(getResources().getColor(R.color.white));
			break;

		case 2:
		// Steps 2 to 4 light only their own row: index 3 shows iconViews[3] and whitens
		// infoViews[3], the fourth row. Any other index leaves every row dimmed.
		case 3:
		case 4:
			iconViews[index].setVisibility(View.VISIBLE);
			infoViews[index].setTextColor(getResources().getColor(
					R.color.white));
			break;

		default:
			break;
		}
	}

	/**
	 * 设置问号是否显示
	 */
	public void setQuestionVisible(boolean show) {
		if (show) {
			questionLayout.setVisibility(View.VISIBLE);
		} else {
			questionLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取设备IEEE地址
	 */
	public String getDeviceIeee() {
		return deviceIeee;
	}

	/**
	 * 设置标题
	 */
	public void setTitleText(int resId) {
		titleView.setText(resId);
	}

	/**
	 * 设置是否为新建遥控标志
	 */
	public void setNewRemote(boolean isNew) {
		this.newRemote = isNew;
	}

	/**
	 * 获取遥控器名字
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * 设置学习指导是否显示
	 */
	public void setStudyVisible(boolean show) {
		// Changes visibility at once with no animation, and keeps learning in step so the question
		// button's next toggle goes the right way.
		if (show) {
			studyLayout.setVisibility(View.VISIBLE);
			learning = true;
		} else {
			this.learning = false;
			studyLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取学习步骤
	 */
	public int getStudyState() {
		return studyState;
	}

	public void setQuestionShown(boolean isShown) {
		this.questionShown = isShown;
	}

	public void setHelpShown(boolean isShown) {
		this.helpShown = isShown;
	}

	/**
	 * 是否为新建遥控器
	 */
	public boolean isNewRemote() {
		return newRemote;
	}

	public boolean isQuestionShown() {
		return questionShown;
	}

	public void setStudyDone(boolean done) {
		this.studyDone = done;
	}

	public boolean isHelpShown() {
		return helpShown;
	}

	public void setExiting(boolean exiting) {
		this.exiting = exiting;
	}

	public boolean isStudyDone() {
		return studyDone;
	}

	public boolean isExiting() {
		return exiting;
	}

	/**
	 * 返回事件
	 */
	@Override
	public void onBackPressed() {
		// A showing loading dialog absorbs the back press, and the screen stays open.
		if (waitDialog != null && waitDialog.isLoadingShowing()) {
			waitDialog.dismiss();
		} else {
			// In step 3, back returns to the learning tab instead of leaving. The match page is
			// told to return, and the LearnTab helper is reset, fetched again with getInstance and
			// shown in the content frame.
			if (studyState == 3) {
				matchHelper.onReturn();
				LearnTab.reset();
				studyHelper = LearnTab.getInstance(this, this);
				studyHelper.show(contentLayout);
			} else {
				super.onBackPressed();
				// overridePendingTransition follows super.onBackPressed, which finishes the
				// activity, so the slide-down transition is used for the exit; it is skipped when
				// AppState.sdkVersion is below 5.
				if (AppState.sdkVersion >= 5) {
					this.overridePendingTransition(R.anim.in_to_down,
							R.anim.out_to_down);
				}
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			onBackPressed();
		} else if (v == questionLayout) {
			// Cancels any animation still running, so the new one starts from its first frame.
			studyLayout.clearAnimation();
			// Hiding the guide brings back the saved title; showing it saves the current title
			// first and replaces it with the learning title.
			if (learning) {
				titleView.setText(titleBackup);
				studyLayout.startAnimation(hideAnimation);
			} else {
				studyLayout.startAnimation(showAnimation);
				titleBackup = titleView.getText().toString();
				titleView.setText(R.string.remotes_btn_learn);
			}
			// The flag flips after the animation starts, so it reflects the state being animated
			// to.
			learning = !learning;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.remotes_activity);
		if (AppState.sdkVersion >= 5) {
			this.overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);
		}

		// getStringExtra returns null for a missing extra, so these fields can become null in
		// place of their empty defaults.
		this.deviceId = getIntent().getStringExtra
				("id");
		this.deviceIeee = getIntent().getStringExtra
				("ieee");
		this.infraredId = getIntent().getStringExtra
				("infrared_id");
		this.deviceName = getIntent().getStringExtra
				("name");
		this.newRemote = getIntent().getBooleanExtra(remoteNewKey, false);

		// bindViews must precede setupViews, which uses the views and helpers it fills.
		bindViews();
		setupViews();

		// The request is sent after setup, so the chosen page is already attached.
		requestRemoteData();
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		if (waitDialog != null && waitDialog.isLoadingShowing()) {
			waitDialog.dismiss();
		}

		// Resets all four page helpers before the activity goes away; onBackPressed uses the same
		// reset on LearnTab before calling getInstance again.
		NewRemotePage.reset();
		LearnTab.reset();
		LearnRemotePage.reset();
		SelectRemotePage.reset();

		super.onDestroy();
	}
}
