/*
 * Shows a smoke sensor's ppm reading and lets the user edit two device settings, a ppm threshold
 * and a time value, by toggling two text buttons. onCreate reads the device identity from the
 * intent, shows a loading dialog and queues a status request whose answer goes to the shared
 * callback. That callback and the handler reach back through the static accessors at the bottom to
 * store currentPpm, storedPpm and ppmSetting, then call refresh. In onClick, a first click on a
 * button opens its editor and a second closes it, sending the edited value through
 * AboxApi.removeFiles only if it changed.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.SmokeEyeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.DialogUtils;
import unnamed.ExitDialogListener;
import unnamed.LoadingDialog;
import unnamed.ResponseCallback;
import unnamed.SmokeEyeCallback;
import unnamed.SmokeEyeHandler;

public class SmokeEyeActivity extends BaseActivity implements
		View.OnClickListener {
	private final String tag = SmokeEyeActivity.class.getSimpleName();
	
	private LoadingDialog loadingDialog;
	private LinearLayout backLayout;
	private Bitmap background;
	
	private TextView ppmText;
	private TextView timeText;
	private SmokeEyeView smokeView;
	private TextView eyeNameText;
	private TextView updateTimeText;
	
	/**
	 * Both arrive as strings through setCurrentPpm and setStoredPpm and start empty, which
	 * refreshDisplay treats as not out of range.
	 */
	private String currentPpm = "";
	private String storedPpm = "";
	/**
	 * The time editor starts from this value and is compared against it; it stays "1" until
	 * setPpmSetting replaces it.
	 */
	private String ppmSetting = "1";
	/**
	 * At most one of these flags is true after any click, because each onClick branch clears the
	 * other flag before toggling its own.
	 */
	private boolean ppmChecked = false;
	private boolean timeChecked = false;
	private boolean outOfRange = false;
	
	private String id = "";
	private String typeId = "";
	private String name = "";
	private String typeName = "";
	private String ieee = "";
	private boolean outOfDate = false;
	private String lastUpdate = "";
	
	private Activity activity;
	
	/**
	 * One callback serves the status request and both setting sends, so a single class handles
	 * every response from this screen.
	 */
	private ResponseCallback callback = new SmokeEyeCallback(this);
	
	private Handler handler = new SmokeEyeHandler(this);
	
	private void placeholder() {
		;
	}
	
	private void findViews() {
		ppmText = (TextView) findViewById(R.id.tv_smoke_ppm);
		timeText=( TextView) findViewById(R.id.tv_smoke_time);
		smokeView=( SmokeEyeView) findViewById(R.id.sev_smoke_content);
		eyeNameText=( TextView) findViewById(R.id.tv_smoke_eye_name);
		updateTimeText = (TextView) findViewById(R.id.tv_smoke_eye_updatetime);
		backLayout = (LinearLayout) findViewById(R.id.ll_smoke_eye_back);
	}
	
	private void setupBackground() {
		ppmChecked=false;
		timeChecked=false;
		background = BitmapFactory.decodeResource(getResources(), R.drawable.sh_n_bg1);
		// setBackground exists only from API 16 on, so older versions use the deprecated setter.
		if (AppState.sdkVersion < 16) {
			backLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		} else {
			backLayout.setBackground(new BitmapDrawable(getResources(), background));
		}
	}
	
	private void setupListeners() {
		ppmText.setOnClickListener(this);
		timeText.setOnClickListener(this);
	}
	
	private void requestData() {
		// Needs id and ieee from readIntentExtras, so it must not run before onCreate has read the
		// intent.
		AboxApi.queueThreeStrings(callback, id, ieee, "0");
	}
	
	private void sendPpmSetting(String value) {
		// Builds ["false", ieee, "1", [{order 1, ptype 3, pvalue value}], typeId]; sendTimeSetting
		// differs only in the third element and the ptype.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add("false");
		params.add(getIntent().getStringExtra("ieee"));
		params.add("1");
		
		List<Map<String, String>> paramValues = new ArrayList<Map<String,String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("order", "1");
		map.put("ptype", "3");
		map.put("pvalue", value);
		paramValues.add(map);

		params.add(paramValues);
		params.add(typeId);
		
		AboxApi.removeFiles(params, callback);
	}
	
	private void sendTimeSetting(String value) {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add("false");
		params.add(getIntent().getStringExtra("ieee"));
		params.add("4");
		
		List<Map<String, String>> paramValues = new ArrayList<Map<String,String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("order", "1");
		map.put("ptype", "1");
		map.put("pvalue", value);
		paramValues.add(map);

		params.add(paramValues);
		params.add(typeId);
		
		AboxApi.removeFiles(params, callback);
	}
	
	private void refreshDisplay() {
		// The reading counts as out of range once it reaches the stored threshold
		outOfRange = false;
		// Integer.valueOf throws on empty or non-numeric text, so before the first response both
		// values are "" and the catch leaves outOfRange false; with "35" against "30" it becomes
		// true.
		try {
			if (Integer.valueOf(currentPpm).intValue() >= Integer.valueOf(storedPpm).intValue()) {
				outOfRange = true;
			}
		} catch (Exception e) {
			outOfRange = false;
		}
		String info = String.format(getResources().getString(R.string.smoke_eye_update_time), AppState.placeholderText);
		updateTimeText.setText(info);
		eyeNameText.setText(name);
		// While either editor is open the view holds the value being edited, so a refresh leaves
		// it alone and only the texts and button backgrounds change.
		if (!ppmText.isSelected() && !timeText.isSelected()) {
			smokeView.setState(true, currentPpm, false, outOfRange, outOfDate);
		}
		updateBackground(outOfRange);
	}
	
	private void updateBackground(boolean isError) {
		// An out-of-date device and an open editor both get the plain smoke drawable; isError
		// chooses between the other two drawables only when neither applies.
		if (outOfDate) {
			ppmText.setBackgroundResource(R.drawable.drawable_button_smoke);
			timeText.setBackgroundResource(R.drawable.drawable_button_smoke);
		} else {
			if (ppmText.isSelected() || timeText.isSelected()) {
				ppmText.setBackgroundResource(R.drawable.drawable_button_smoke);
				timeText.setBackgroundResource(R.drawable.drawable_button_smoke);
			} else {
				if (isError) {
					ppmText.setBackgroundResource(R.drawable.sh_yw_button2_a);
					timeText.setBackgroundResource(R.drawable.sh_yw_button2_a);
				} else {
					ppmText.setBackgroundResource(R.drawable.sh_yw_button1_a);
					timeText.setBackgroundResource(R.drawable.sh_yw_button1_a);
				}
			}
		}
	}
	
	private void showErrorDialog() {
		new AlertDialog.Builder(this)
		.setCancelable(false)
		.setTitle(R.string.infrared_error_title)
		.setMessage(R.string.infrared_get_info_failed)
		.setNeutralButton(R.string.infrared_retry, new ExitDialogListener(this))
		.create()
		.show();
	}
	
	private void readIntentExtras() {
		// A missing string extra leaves its field null, and out_of_date defaults to false.
		id=getIntent().getStringExtra("id");
		typeId=getIntent().getStringExtra("type_id");
		name = getIntent().getStringExtra("name");
		typeName = getIntent().getStringExtra("type_name");
		ieee = getIntent().getStringExtra("ieee");
		outOfDate = getIntent().getBooleanExtra("out_of_date", false);
		lastUpdate = getIntent().getStringExtra("last_up_date");
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.smoke_eye_activity);
		if (AppState.sdkVersion >= 5) {
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		activity = this;
		findViews();
		setupBackground();
		setupListeners();
		placeholder();

		// Runs after the views exist but before the name is shown and before requestData, which
		// needs id and ieee.
		readIntentExtras();
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.showLoading(activity, "", getResources().getString(R.string.common_loading));
		
		eyeNameText.setText(name);
		String info = String.format(getResources().getString(R.string.smoke_eye_update_time), "- - -");
		updateTimeText.setText(info);
		
		// An out-of-date device trades the loading dialog for an alert, but requestData below
		// still runs.
		if (outOfDate) {
			loadingDialog.dismiss();
			DialogUtils.showAlertWithResMessage(R.string.hint, R.string.error_zigbee_out_of_date, this);
		} 
		
		requestData();
	}
	
	@Override
	public void onClick(View v) {
		if (v == ppmText) {
			ppmText.setSelected(!ppmChecked);
			timeText.setSelected(false);
			
			// If the time editor was open and its value still equals ppmSetting, the view goes
			// back to the current reading.
			if (!timeText.isSelected() && timeChecked) {
				if (smokeView.getSettingValue().equals(ppmSetting)) {
					smokeView.setState(true, currentPpm, false, outOfRange, outOfDate);
				}
			}
			
			// Closing the ppm editor sends the edited value only if it differs from storedPpm; for
			// example, "30" edited to "40" calls sendPpmSetting("40") under a saving dialog.
			if (!ppmText.isSelected()) {
				if (!smokeView.getSettingValue().equals(storedPpm)) {
					loadingDialog.showLoading(activity, "", getResources().getString(R.string.common_saving));
					sendPpmSetting(smokeView.getSettingValue());
					
				} else {
					smokeView.setState(true, currentPpm, false, outOfRange, outOfDate);
				}
			}
			
			timeChecked = false;
			// timeChecked was just cleared, so this runs only when ppmChecked was false, that is,
			// when this click opens the editor, and the view receives storedPpm instead of the
			// reading.
			if (timeChecked || !ppmChecked) {
				smokeView.setState(true, storedPpm, true, outOfRange, outOfDate);
			}
			ppmChecked = !ppmChecked ? true : false;
			updateBackground(outOfRange);
			
		} else if (v == timeText) {
			timeText.setSelected(!timeChecked);
			ppmText.setSelected(false);
			
			if (!ppmText.isSelected() && ppmChecked) {
				smokeView.getSettingValue().equals(storedPpm);
			}
			
			// Closing the time editor sends the edited value when it differs from ppmSetting;
			// otherwise the reading is shown again.
			if (!timeText.isSelected()) {
				if (!smokeView.getSettingValue().equals(ppmSetting)) {
					loadingDialog.showLoading(activity, "", getResources().getString(R.string.common_saving));
					sendTimeSetting(smokeView.getSettingValue());
					
				} else {
					smokeView.setState(true, currentPpm, false, outOfRange, outOfDate);
				}
			}
			
			ppmChecked = false;
			// ppmChecked was just cleared, so this runs only when the time editor is being opened,
			// handing the view ppmSetting.
			if (!timeChecked || ppmChecked) {
				smokeView.setState(false, ppmSetting, true, outOfRange, outOfDate);
			}
			timeChecked = !timeChecked ? true : false;
			updateBackground(outOfRange);
		}
	}
	
	@Override 
	protected void onDestroy() {
		// The decoded background is recycled, then the layout background and the view's resources
		// are released, all before super.onDestroy.
		if (background != null && !background.isRecycled()) {
			background.recycle();
			background = null;
		}
		if (AppState.sdkVersion < 16) {
			backLayout.setBackgroundDrawable(null);
		} else {
			backLayout.setBackground(null);
		}
		smokeView.release();
		smokeView = null;
		System.gc();
		if (loadingDialog != null && loadingDialog.isLoadingShowing())
			loadingDialog.dismiss();
		super.onDestroy(); 
	}
	
	@Override
	public void onBackPressed() {
		// While a loading dialog is showing, back only dismisses it and the activity stays open.
		if (loadingDialog != null && loadingDialog.isLoadingShowing())
			loadingDialog.dismiss();
		else {
			super.onBackPressed();
			if (AppState.sdkVersion >= 5) {
				this.overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			}
		}
	}
	
	/**
	 * These static accessors let the callback and handler classes read and set private state;
	 * since refresh touches views, it belongs on the UI thread after the setters have run.
	 */
	public static Handler getHandler(SmokeEyeActivity whom) {
		return whom.handler;
	}
	
	public static Activity getActivity(SmokeEyeActivity whom) {
		return whom.activity;
	}
	
	public static void invokeRequestData(SmokeEyeActivity whom) {
		whom.requestData();
	}
	
	public static void invokeShowErrorDialog(SmokeEyeActivity whom) {
		whom.showErrorDialog();
	}
	
	public static LoadingDialog getLoadingDialog(SmokeEyeActivity whom) {
		return whom.loadingDialog;
	}
	
	public static ResponseCallback getCallback(SmokeEyeActivity whom) {
		return whom.callback;
	}
	
	public static boolean isOutOfDate(SmokeEyeActivity whom) {
		return whom.outOfDate;
	}
	
	public static String getId(SmokeEyeActivity whom) {
		return whom.id;
	}
	
	public static void setCurrentPpm(SmokeEyeActivity whom, String value) {
		whom.currentPpm = value;
	}
	
	public static void setStoredPpm(SmokeEyeActivity whom, String value) {
		whom.storedPpm = value;
	}
	
	public static void setPpmSetting(SmokeEyeActivity whom, String value) {
		whom.ppmSetting = value;
	}
	
	public static void refresh(SmokeEyeActivity whom) {
		whom.refreshDisplay();
	}
}
