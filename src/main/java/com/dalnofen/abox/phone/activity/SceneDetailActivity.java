/*
 * Shows one scene's details: it takes id, title, mode and status from the launching Intent, draws
 * the name, mode and state images at once, then shows a loading dialog and asks ProcessTasks for
 * more data through a callback. Callback, handler and listener classes from another package reach
 * this instance's private members through the static bridge methods. For example, refreshDetails
 * copies the shared AppState.processInfo into the detail rows, and changeStatus sends the current
 * status through ProcessTasks.restartProcess. The loading dialog must exist before any progress
 * call, so setupViews runs before loadData.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import unnamed.LoadingDialog;
import unnamed.SceneBackListener;
import unnamed.SceneDeleteCancelListener;
import unnamed.SceneDeleteConfirmListener;
import unnamed.SceneDeleteListener;
import unnamed.SceneDetailHandler;
import unnamed.SceneDetailRequestCallback;
import unnamed.SceneDetailStatusCallback;
import unnamed.SceneInfo;
import unnamed.ProcessTasks;
import unnamed.AppState;

/**
 * 场景详情页
 * 
 */

public class SceneDetailActivity extends BaseActivity {

	private TextView titleText; // 场景名称栏
	private TextView modeText; // 程序运行方式显示栏，mode中
	private TextView detailTimeText; // 程序创建的时间
	private TextView detailVersionText; // 程序的版本，version
	private TextView detailSizeText; // 程序的大小，size
	private TextView detailAuthorText; // 程序的作者，author
	private TextView detailCompatibilityText; // 程序的兼容型，compatibility
	private Button sceneButton; // 程序开启/暂停按钮
	private Button backButton; // 返回键
	private ImageView sceneIcon; // 程序图标状态，根据status中
	private ImageView nextView; // 下一步箭头，不显示
	private ImageView sceneLogo; // 程序流程状态，根据程序的运行方式mode中

	/**
	 * These start empty, but getStringExtra returns null for a missing extra, so after onCreate
	 * any of them can be null.
	 */
	private String id = ""; // 程序ID
	private String title = ""; // 程序名称
	private String mode = "";
	private String status = ""; // 程序状态
	private String errorText;

	private LoadingDialog loadingDialog;
	private Activity activity;

	/**
	 * Result code passed to setResult on both exit paths, finishWithResult and onBackPressed.
	 */
	private static final int SCENE_DETAIL_BACK = 513;

	/**
	 * Static bridges like this one let outside listener, handler and callback classes call private
	 * members of a given instance.
	 */
	public static void showHintDialog(final SceneDetailActivity activity,
			int resId) {
		activity.showHintDialog(resId);
	}

	public static Activity getActivity(SceneDetailActivity activity) {
		return activity.activity;
	}

	/**
	 * Built with this activity during construction, before onCreate runs, and handed out through
	 * getHandler.
	 */
	private Handler handler = new SceneDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.scene_detail_activity);
		// overridePendingTransition exists from API level 5, so older devices keep the default
		// animation; onDestroy and onBackPressed use the same guard.
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

		errorText = getResources().getString(R.string.error_scene_detail);
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		mode = getIntent().getStringExtra("mode");
		status = getIntent().getStringExtra("status");
		this.activity = this;
		// Order matters: views must be found before setupViews uses them, and setupViews creates
		// loadingDialog, which showProgress(true) in loadData dereferences.
		findViews();
		setupViews();
		loadData();
	}

	@Override
	public void onDestroy() {
		// Sets the result code, then dismisses a loading dialog that is still showing before
		// teardown.
		finishWithResult();
		if ((loadingDialog != null) && loadingDialog.isLoadingShowing())
			loadingDialog.dismiss();
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
		}

		super.onDestroy();
	}

	private void findViews() {
		titleText = (TextView) findViewById(R.id.tv_scene_title); // 初始化场景名称栏
		modeText = (TextView) findViewById(R.id.tv_scene_cycle); // 初始化程序运行方式显示栏
		sceneIcon = (ImageView) findViewById(R.id.iv_scene_icon); // 初始化程序图标状态，根据status中
		detailTimeText = (TextView) findViewById(R.id.tv_scene_detail_time); // 初始化程序创建时间
		detailVersionText = (TextView) findViewById(R.id.tv_scene_detail_version); // 初始化程序版本
		detailSizeText = (TextView) findViewById(R.id.tv_scene_detail_size);// 初始化程序大小
		detailAuthorText = (TextView) findViewById(R.id.tv_scene_detail_author); // 初始化程序作者
		detailCompatibilityText = (TextView) findViewById(R.id.tv_scene_detail_compatibility); // 初始化程序具备兼容性
		nextView = (ImageView) findViewById(R.id.iv_scene_next); // 初始化下一步箭头
		sceneLogo = (ImageView) findViewById(R.id.iv_scene_logo); // 初始流程状态，根据程序的运行方式mode中
		sceneButton = (Button) findViewById(R.id.btn_scene); // 初始化程序开启/暂停按钮
		backButton = (Button) findViewById(R.id.btn_scene_detail_back);// 初始话返回按钮
	}

	private void setupViews() {
		loadingDialog = new LoadingDialog(this);
		// 隐藏下一步箭头
		nextView.setVisibility(View.INVISIBLE);
		bindSceneInfo();
		// 让详细信息中的兼容性说明可以上下滚动
		detailCompatibilityText.setMovementMethod(ScrollingMovementMethod.getInstance());
		// 为程序启动、暂停按钮加监听器
		sceneButton.setOnClickListener(new SceneDeleteListener(this));
		// 返回按钮
		backButton.setOnClickListener(new SceneBackListener(this));

	}

	private void bindSceneInfo() {
		titleText.setText(title);
		modeText.setText(mode);
		// 判断状态发生变化, 开启/停止, 图片变化
		if ("running".equals(status)) {
			status = "running";
			// 开启
			sceneIcon.setImageResource(R.drawable.box1);
		} else {
			status = "stop";
			// 暂停
			sceneIcon.setImageResource(R.drawable.box1_1);
		}
		// 信息栏中流程的图片变化
		if (getResources().getString(R.string.scene_mode_trigger).equals(mode)) {
			sceneLogo.setImageResource(R.drawable.liucheng2);
		} else if (getResources().getString(R.string.scene_mode_manual).equals(
				mode)) {
			sceneLogo.setImageResource(R.drawable.liucheng3);
		} else {
			sceneLogo.setImageResource(R.drawable.liucheng1);
		}
	}

	// 加载服务器数据（程序详细信息）
	private void loadData() {
		showProgress(true);
		// Only shows the dialog and sends the request; closing the dialog and filling the rows are
		// left to SceneDetailRequestCallback, which gets this activity.
		ProcessTasks.stopProcess(id, new SceneDetailRequestCallback(this));
	}

	// 修改程序状态
	public static void changeStatus(final SceneDetailActivity activity) {
		activity.updateStatus();
	}

	private void updateStatus() {
		// Sends id with the status normalized in bindSceneInfo; the reply goes to
		// SceneDetailStatusCallback.
		showProgress(true);
		// 发送状态修改请求
		ProcessTasks.restartProcess(id, status,
				new SceneDetailStatusCallback(this));
	}

	// 从服务器数据拉下来程序详细信息
	private void fillDetails() {
		SceneInfo detailInfo = AppState.processInfo;
		// A null processInfo leaves every detail row with the text it already had.
		if (detailInfo != null) {
			detailTimeText.setText(detailInfo.getTime());
			detailVersionText.setText(detailInfo.getVersion());
			detailSizeText.setText(detailInfo.getSize());
			detailAuthorText.setText(detailInfo.getAuthor());
			detailCompatibilityText.setText(detailInfo.getCompatibility());
		}
	}

	public static void refreshDetails(final SceneDetailActivity activity) {
		activity.fillDetails();
	}

	// 读取信息进度条
	public void showProgress(boolean show) {
		if (show) {
			// Empty title and a waiting message from resources; relies on loadingDialog having
			// been created in setupViews.
			loadingDialog.showLoading(this, "",
					getResources().getString(R.string.WaitData));
		} else {
			loadingDialog.dismiss();
		}
	}

	// 返回结果
	public void finishWithResult() {
		setResult(SCENE_DETAIL_BACK);
		finish();
	}

	public static Handler getHandler(SceneDetailActivity activity) {
		return activity.handler;
	}

	// 系统返回按钮触发事件
	@Override
	public void onBackPressed() {
		// While loading, a back press only closes the dialog and the page stays; a second press
		// leaves with SCENE_DETAIL_BACK.
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		} else {
			setResult(SCENE_DETAIL_BACK);
			super.onBackPressed();
			if (AppState.sdkVersion >= 5) {
				overridePendingTransition(R.anim.in_to_right,
						R.anim.out_to_right);
			}
		}
	}

	// 显示提示框
	private void showHintDialog(int resId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SceneDetailActivity.this);
		// Not cancelable, so the dialog closes only through OK or Cancel, whose listeners receive
		// this activity.
		builder.setCancelable(false);
		builder.setTitle(R.string.hint);
		builder.setMessage(resId);
		builder.setPositiveButton(R.string.BtnOK, new SceneDeleteConfirmListener(this));
		builder.setNegativeButton(R.string.BtnCancel, new SceneDeleteCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static String getErrorText(SceneDetailActivity activity) {
		return activity.errorText;
	}

	/**
	 * Lets outside listeners and callbacks reach the start/pause button of a given instance
	 * directly.
	 */
	public static Button getSceneButton(SceneDetailActivity activity) {
		return activity.sceneButton;
	}
}
