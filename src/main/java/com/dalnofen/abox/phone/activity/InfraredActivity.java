/*
 * Full-screen infrared remote screen. It reads the device id, IEEE address, infrared id and an
 * out-of-date flag from the launching intent, shows the remote through the shared InfraredTab, and
 * queues a request answered by InfraredCallback. AppState.remoteMode is set to mode in loadData
 * and cleared to 0 in release, which onDestroy calls.
 */
package com.dalnofen.abox.phone.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import unnamed.InfraredTab;
import unnamed.LoadingDialog;
import unnamed.InfraredCallback;
import unnamed.AboxApi;
import unnamed.AppState;

public class InfraredActivity extends BaseActivity implements View.OnClickListener{
	private LoadingDialog loadingDialog;
	private FrameLayout contentLayout;

	private InfraredTab infraredManager;
	private String deviceId = "";
	private String infraredId = "";
	private String ieee = "";
	private boolean outOfDate = true;
	/**
	 * A char literal, so mode holds 49, the value that showRemote compares against.
	 */
	private int mode = '1';

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置显示全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.infrared_activity);
		//根据SDK版本，决定是否使用动画效果
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); 
		} 

		// getStringExtra returns null for a missing extra, which replaces the empty-string
		// defaults.
		deviceId = getIntent().getStringExtra("id");
		ieee = getIntent().getStringExtra("ieee");
		infraredId = getIntent().getStringExtra("infrared_id");
		// If the extra is absent, the flag defaults to true.
		outOfDate = getIntent().getBooleanExtra("out_of_date",true);
		initViews();
		initListeners();
		loadData();
	}
	private void initViews() {
		infraredManager = InfraredTab.getInstance(this,this);
		contentLayout = (FrameLayout) findViewById(R.id.content);

		loadingDialog = new LoadingDialog(this);

	}
	private void initListeners() {
	}
	private void loadData() {
		//显示遥控器
		showRemote();
		// showRemote has already run, so it checked the remoteMode left by earlier code: 0 after a
		// release, or 49. Any other value skips drawing the remote.
		AppState.remoteMode = mode;
		AboxApi.queueThreeStrings(new InfraredCallback(this), infraredId, ieee, "0");
	}
	private void showRemote() {
		if (AppState.remoteMode == 49 || AppState.remoteMode == 0) {
			infraredManager.setRemote(ieee, deviceId,outOfDate);
			infraredManager.show(contentLayout);
		}
	}
	/**
	 * true shows the wait dialog with the WaitData text; false dismisses it.
	 */
	public void showLoading(boolean flag) {
		if (flag) {
			loadingDialog.showLoading(this, "", getResources().getString(R.string.WaitData));
		} else {
			loadingDialog.dismiss();
		}
	}
	public void release() {
		// Resets the shared InfraredTab instance and clears its views, so a later screen gets a
		// fresh one via getInstance.
		InfraredTab.reset();
		contentLayout.removeAllViews();
		AppState.remoteMode = 0;
	}
	@Override
	protected void onDestroy() {
		release();
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// While loading is shown, back only closes the dialog; a second press leaves the screen.
		if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		} else {
			super.onBackPressed();
			//根据SDK版本，决定是否使用动画效果
			if (AppState.sdkVersion >= 5) {
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			} 
		}
	}

	@Override
	public void onClick(View v) {

	}

}
