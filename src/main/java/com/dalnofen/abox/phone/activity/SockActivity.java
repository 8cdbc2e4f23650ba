/*
 * Shows a switchable socket's state and lets the user turn it on or off with two buttons. onCreate
 * wires the views and then readIntentExtras, which shows the name, a placeholder update time and
 * either an out-of-date alert or a loading dialog before it requests the status. The response and
 * worker classes set on, enabled and offBitmap and reach the status views through the static
 * accessors. A button press acts only when the switch is enabled and the press would change its
 * state, and then starts SockLoadThread.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.SockGuardedCallback;
import unnamed.SockHandler;
import unnamed.SockLoadThread;
import unnamed.SockStatusCallback;

public class SockActivity extends BaseActivity implements View.OnClickListener {
	private Button offButton;
	private Button onButton;
	private TextView nameText;
	private TextView lastUpdateText;
	private TextView statusText;
	private ImageView statusImage;
	private LinearLayout backLayout;
	
	private LoadingDialog loadingDialog;
	private Activity activity;
	
	private Bitmap background;
	private Bitmap offBitmap;
	
	/**
	 * Both start false and change only through setEnabled and setOn, so both buttons do nothing
	 * until a response has set them.
	 */
	private boolean enabled = false;
	private boolean on = false;
	private boolean outOfDate = false;
	
	private Handler handler = new SockHandler(this);
	
	private void findViews() {
		offButton = (Button) findViewById(R.id.btn_sock_off);
		onButton = (Button) findViewById(R.id.btn_sock_on);
		nameText = (TextView) findViewById(R.id.tv_sock_name);
		lastUpdateText = (TextView) findViewById(R.id.tv_sock_last_update);
		statusText = (TextView) findViewById(R.id.tv_sock_status);
		statusImage = (ImageView) findViewById(R.id.iv_sock_status);
		backLayout = (LinearLayout) findViewById(R.id.ll_sock_back);
	}
	
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		// Both bitmaps decoded here are recycled in onDestroy; offBitmap shows the off image until
		// setOffBitmap replaces it.
		background = BitmapFactory.decodeResource(getResources(), R.drawable.sh_n_bg1);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_zc_button_off);
		statusImage.setImageBitmap(offBitmap);
		if (AppState.sdkVersion < 16) {
			backLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		} else {
			backLayout.setBackground(new BitmapDrawable(getResources(), background));
		}
	}
	
	private void bindListeners() {
		offButton.setOnClickListener(this);
		onButton.setOnClickListener(this);
	}
	
	private void readIntentExtras() {
		String name = getIntent().getStringExtra("name");
		nameText.setText(name);
		
		getIntent().getStringExtra("last_up_date");
		lastUpdateText .setText(String.format(getResources().getString(R.string.sock_last_update), "- - -"));
		outOfDate = getIntent().getBooleanExtra("out_of_date", false);
		// An out-of-date device gets an alert instead of the loading dialog, but requestStatus
		// runs in both cases.
		if (outOfDate) {
			DialogUtils.showAlertWithResMessage(R.string.hint, R.string.error_zigbee_out_of_date, this);
		} else {
			setLoading(true);
		}
		requestStatus();
	}
	
	private void fetchData(boolean on) {
		// Shows its own loading dialog, then hands the requested state to SockLoadThread.
		loadingDialog.showLoading(this, "", "数据加载中…" );
		new SockLoadThread(this, on).start();
	}
	
	private void requestStatus() {
		String id = getIntent().getStringExtra("id");
		String ieee = getIntent().getStringExtra("ieee");
		// Answers go to SockGuardedCallback; requestDeviceInfo instead fetches by id alone through
		// SockStatusCallback and is reached only through invokeRequestDeviceInfo.
		AboxApi.queueThreeStrings(new SockGuardedCallback(this), id, ieee, "0");
	}
	
	private void requestDeviceInfo() {
		String id = getIntent().getStringExtra("id");
		AboxApi.fetchByName(new SockStatusCallback(this), id);
	}
	
	public void setLoading(boolean loading) {
		if (loading)
			loadingDialog.showLoading(this, "", getResources().getString(R.string.WaitData));
		else
			loadingDialog.dismiss();
	}

	/**
	 * Static accessors let the callback, handler and thread classes read and set this activity's
	 * private state and views.
	 */
	public static boolean isOutOfDate(SockActivity whom) {
		return whom.outOfDate;
	}
	
	public static void setOffBitmap(SockActivity whom, Bitmap bitmap) {
		whom.offBitmap = bitmap;
	}
	
	public static LoadingDialog getLoadingDialog(SockActivity whom) {
		return whom.loadingDialog;
	}
	
	public static void setOn(SockActivity whom, boolean value) {
		whom.on = value;
	}
	
	public static void setEnabled(SockActivity whom, boolean value) {
		whom.enabled = value;
	}
	
	public static Activity getActivity(SockActivity whom) {
		return whom.activity;
	}
	
	public static void invokeRequestStatus(SockActivity whom) {
		whom.requestStatus();
	}
	
	public static TextView getStatusText(SockActivity whom) {
		return whom.statusText;
	}
	
	public static ImageView getStatusImage(SockActivity whom) {
		return whom.statusImage;
	}
	
	public static Bitmap getOffBitmap(SockActivity whom) {
		return whom.offBitmap;
	}
	
	public static TextView getLastUpdateText(SockActivity whom) {
		return whom.lastUpdateText;
	}
	
	public static void invokeRequestDeviceInfo(SockActivity whom) {
		whom.requestDeviceInfo();
	}
	
	public static Handler getHandler(SockActivity whom) {
		return whom.handler;
	}	
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.sock_activity);
		if (AppState.sdkVersion >= 5) {
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		activity = this;
		findViews();
		initViews();
		bindListeners();
		readIntentExtras();
	}
	
	@Override
	public void onClick(View v) {
		if (v == offButton) {
			// Off acts only when the socket is on and enabled, on only when it is off and enabled;
			// with on true and enabled true, pressing off calls fetchData(false), while any press
			// before a status arrives returns.
			if (!on || !enabled)
				return;
			fetchData(false);
		} else if (v == onButton) {
			if (on || !enabled)
				return;
			fetchData(true);
		}
	}
	
	@Override 
	protected void onDestroy() {
		// Recycles both decoded bitmaps, clears the status image and the layout background, and
		// dismisses a showing dialog before super.onDestroy.
		if (background != null && !background.isRecycled()) {
			background.recycle();
			background = null;
		}
		
		if (offBitmap != null && !offBitmap.isRecycled()) {
			offBitmap.recycle();
			offBitmap = null;
		}
		statusImage.setImageBitmap(null);
		if (AppState.sdkVersion < 16) {
			backLayout.setBackgroundDrawable(null);
		} else {
			backLayout.setBackground(null);
		}
		
		System.gc();

		if (loadingDialog != null && loadingDialog.isLoadingShowing())
			loadingDialog.dismiss();
		super.onDestroy(); 
	}
	
	@Override
	public void onBackPressed() {
		// While a loading dialog is showing, back only dismisses it and keeps the activity open.
		if (loadingDialog != null && loadingDialog.isLoadingShowing())
			loadingDialog.dismiss();
		else {
			super.onBackPressed();
			if (AppState.sdkVersion >= 5) {
				this.overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			}
		}
	}
}
