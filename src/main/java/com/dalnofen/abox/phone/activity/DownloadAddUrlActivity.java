/*
 * Screen where the user types a download address and queues it. onCreate loads the layout, fills
 * the tip text from AppState.downloadConfig when one exists, and wires the add button and the back
 * area to onClick. Tapping add wraps the non-empty text in a one-item list and passes it to
 * DownloadOperations.addDownloads, with a callback bound to this activity.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;

import unnamed.DownloadAddUrlHandler;
import unnamed.DownloadAddUrlCallback;
import unnamed.DownloadOperations;
import unnamed.AppState;
import unnamed.StringUtils;
import unnamed.FileSizeUtils;

public class DownloadAddUrlActivity extends BaseActivity implements View.OnClickListener {

	private EditText urlEditText;
	private Button addButton;
	private LinearLayout backLayout;
	private TextView tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.download_add_url_activity);
		//根据SDK版本，决定是否使用动画效果
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); 
		} 

		// Stored so that the static getActivity can return it; until onCreate runs, getActivity
		// returns null.
		activity = this;
		//初始化组件
		initViews();
		showTip();
		//配置组件监听器
		setListeners();
	}
	/**
	 * These fields are declared after onCreate but are still initialized at construction, before
	 * onCreate runs.
	 */
	private Handler handler = new DownloadAddUrlHandler(this);
	private Activity activity;


	public static Activity getActivity(DownloadAddUrlActivity context) {
		return context.activity;
	}


	public static Handler getHandler(DownloadAddUrlActivity context) {
		return context.handler;
	}


	/**
	 * 初始化组件
	 */

	private void initViews() {
		addButton = (Button) findViewById(R.id.btn_download_add_url);
		urlEditText = (EditText) findViewById(R.id.et_download_url);
		backLayout = (LinearLayout) findViewById(R.id.ll_download_url_back);
		tipText = (TextView) findViewById(R.id.tv_download_tip);
	}
	private void showTip() {
		// Without a config or a non-empty tip, the layout's own text stays in place.
		if (AppState.downloadConfig!=null&&!StringUtils.isEmpty(AppState.downloadConfig.getTip())) {
			tipText.setText(AppState.downloadConfig.getTip());
		}
	}
	/**
	 * 配置组件监听器
	 */

	private void setListeners() {
		addButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		//根据SDK版本，决定是否使用动画效果
		if (AppState.sdkVersion >= 5) { 
			overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
		}
	}
	@Override
	public void onClick(View v) {

		if (v == addButton) {
			//首先获取保存的内容存到队列中
			ArrayList list = new ArrayList();
			String url = urlEditText.getText().toString();
			// Empty input is ignored with no message; only a non-empty address is queued.
			if (!StringUtils.isEmpty(url)){
				list.add(FileSizeUtils.fromUrl(url));
				DownloadOperations.addDownloads(list, new DownloadAddUrlCallback(this));
			}
		} else if(v==backLayout){
			// Routes the back area through onBackPressed so it gets the same exit animation.
			onBackPressed();
		}

	}
}
