/*
 * Shows a temperature and humidity sensor as two pages in a ViewPager, with two dot images marking
 * the current page. onCreate reads the device identity, builds the pager, fills the title and
 * queues a status request. If the device is current, it also shows a loading dialog and requests
 * type info, and it always requests history. Callback, handler and listener classes reach in
 * through the static accessors to store propertyGroups and the current page and to trigger further
 * requests. The pages call submitValues, which turns two integers into a settings list built from
 * the loaded property group and sends it through AboxApi.removeFiles.
 */
package com.dalnofen.abox.phone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionItem;
import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.ConditionalMessageCallback;
import unnamed.DataLoadCallback;
import unnamed.DialogUtils;
import unnamed.ForwardMessageCallback;
import unnamed.LoadingDialog;
import unnamed.MessageSendCallback;
import unnamed.NullResponseCallback;
import unnamed.ParamItem;
import unnamed.TabClickListener;
import unnamed.TempFragment;
import unnamed.TempHumFragmentBase;
import unnamed.TempHumHandler;
import unnamed.TempHumHumidityFragment;
import unnamed.TempHumPageListener;
import unnamed.SceneFragmentPagerAdapter;

public class TempHumActivity extends BaseFragmentActivity {
	private ViewPager pager;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private TextView titleText;
	private TextView updateTimeText;

	private LoadingDialog loadingDialog;
	
	/**
	 * pages holds the fragments in pager order, temperature at 0 and humidity at 1; propertyGroups
	 * holds ActionItem entries supplied through setPropertyGroups and read by buildSetting.
	 */
	private ArrayList pages = new ArrayList();
	private ArrayList propertyGroups = new ArrayList();
	private int currentPage = 0;
	
	private String id = "";
	private String ieee = "";
	private String typeId = "";
	private String name = "";
	/**
	 * The field and the extra both default to true, so a missing out_of_date extra counts as out
	 * of date, unlike the smoke and socket screens.
	 */
	public boolean outOfDate = true;
	private String updateTimeLabel = "";
	private String temperatureProperty;
	
	/**
	 * Holds the last argument passed to submitValues, for getLastValue.
	 */
	private int lastValue = 0;

	private Handler handler = new TempHumHandler(this);
	
	private ViewPager.OnPageChangeListener pageChangeListener = new TempHumPageListener(this); 
	private View.OnClickListener arrowClickListener = new TabClickListener(this);
	
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		leftArrow = (ImageView) findViewById(R.id.iv_temp_hum_left);
		rightArrow = (ImageView) findViewById(R.id.iv_temp_hum_right);
		titleText = (TextView) findViewById(R.id.tv_temp_hum_title);
		updateTimeText = (TextView) findViewById(R.id.tv_temp_hum_update_time);
	
		setupPager();
	}
	
	private void refreshUi() {
		titleText.setText(name);
		updateTimeText.setText(updateTimeLabel);
		leftArrow.setOnClickListener(arrowClickListener);
		rightArrow.setOnClickListener(arrowClickListener);
		
		// Uses the same arguments as requestHistory but NullResponseCallback, so onCreate queues
		// this request twice with different callbacks.
		AboxApi.queueThreeStrings(new NullResponseCallback(this), id, ieee, "0");
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, as the framework requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitApplication.getInstance().addActivity(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.temp_hum_activity);
		if (AppState.sdkVersion >= 5) {
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

		id = getIntent().getStringExtra("id");
		
		ieee = getIntent().getStringExtra("ieee");
		typeId = getIntent().getStringExtra("type_id");
		outOfDate = getIntent().getBooleanExtra("out_of_date", true);
		name = getIntent().getStringExtra("name");
		// The labels are loaded before initViews and refreshUi because refreshUi puts
		// updateTimeLabel on screen.
		updateTimeLabel = getResources().getString(R.string.temp_hum_update_time);
		temperatureProperty = getResources().getString(R.string.temp_hum_temp_property);
		
		initViews();
		refreshUi();
		
		// Only a current device gets the loading dialog and the type-info request; requestHistory
		// runs in both cases.
		if (outOfDate) {
			DialogUtils.showAlertWithResMessage(R.string.hint, R.string.error_zigbee_out_of_date, this);
		} else {
			setLoading(true);
			requestTypeInfo();
		}
		requestHistory();
	}
	
	private void setupPager() {
		pager = (ViewPager) findViewById(R.id.temp_hum_pager);
		
		TempFragment temp = TempFragment.newInstance(null);
		TempHumHumidityFragment hum = TempHumHumidityFragment.newInstance(null);
		
		pages.add(temp);
		pages.add(hum);
		
		// The adapter is given the pages list itself, and the pager starts at currentPage, which
		// is 0 on creation.
		pager.setAdapter(new SceneFragmentPagerAdapter(getSupportFragmentManager(), pages));
		pager.setCurrentItem(currentPage);
		
		pager.setOnPageChangeListener(pageChangeListener);
	}
	
	public void release() {
		if (pager != null) {
			pager.removeAllViews();
			pager.setAdapter(null);
			pager = null;
		}
		// The cast requires every page to be a TempHumFragmentBase, or a ClassCastException is
		// thrown here.
		if (pages != null && pages.size() != 0) {
			for (int i = 0; i < pages.size(); i++) {
				((TempHumFragmentBase) pages.get(i)).onDestroyView();
			}
		}
	}
	
	public void setLoading(boolean loading) {
		if (loading)
			loadingDialog.showLoading(this, "", getResources().getString(R.string.WaitData));
		else
			loadingDialog.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		if (loadingDialog != null && loadingDialog.isLoadingShowing())
			loadingDialog.dismiss();
		else {
			super.onBackPressed();
			if (AppState.sdkVersion >= 5) {
				this.overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
			}
		}
	}

	@Override 
	protected void onDestroy() { 
		// release runs before super.onDestroy, so the pager and the fragment views are torn down
		// while the activity is still alive.
		release();
		System.gc();
		if (loadingDialog != null && loadingDialog.isLoadingShowing())
			loadingDialog.dismiss();
		super.onDestroy(); 
	} 
	
	public static void invokeUpdateArrows(TempHumActivity whom, int which) {
		whom.updateArrows(which);
	}
	
	public static TextView getUpdateTimeText(TempHumActivity whom) {
		return whom.updateTimeText;
	}
	
	public static ViewPager getPager(TempHumActivity whom) {
		return whom.pager;
	}
	
	public static ImageView getRightArrow(TempHumActivity whom) {
		return whom.rightArrow;
	}
	
	public static ImageView getLeftArrow(TempHumActivity whom) {
		return whom.leftArrow;
	}
	
	public static String getUpdateTimeLabel(TempHumActivity whom) {
		return whom.updateTimeLabel;
	}
	
	public static void setPropertyGroups(TempHumActivity whom, ArrayList value) {
		whom.propertyGroups = value;
	}
	
	public static ArrayList getPages(TempHumActivity whom) {
		return whom.pages;
	}
	
	public static int getCurrentPage(TempHumActivity whom) {
		return whom.currentPage;
	}
	
	public static void setCurrentPage(TempHumActivity whom, int value) {
		whom.currentPage = value;
	}
	
	public static void invokeRequestHistory(TempHumActivity whom) {
		whom.requestHistory();
	}
	
	public static void invokeRequestDeviceProperty(TempHumActivity whom) {
		whom.requestDeviceProperty();
	}
	
	private void updateArrows(int which) {
		// Page 0, the temperature page, gives the left dot sh_wsd_dot1 and the right dot
		// sh_wsd_dot2; any other value swaps them.
		if (which == 0) {
			leftArrow.setImageResource(R.drawable.sh_wsd_dot1);
			rightArrow.setImageResource(R.drawable.sh_wsd_dot2);
		} else {
			leftArrow.setImageResource(R.drawable.sh_wsd_dot2);
			rightArrow.setImageResource(R.drawable.sh_wsd_dot1);
		}
	}

	private void requestTypeInfo() {
		// Type info is keyed by typeId; requestDeviceProperty fetches by device id and runs only
		// through invokeRequestDeviceProperty.
		AboxApi.fetchByNameC(new DataLoadCallback(this), typeId);
	}

	private void requestDeviceProperty() {
		AboxApi.fetchByName(new MessageSendCallback(this), id);
	}
	
	public void submitValues(int indexes, int send1, int send2, int last) {
		// lastValue is stored before the guard, so it changes even when the call returns early;
		// when no groups are loaded or the index is past the end, nothing is sent and no dialog is
		// shown.
		lastValue = last;
		if (propertyGroups == null || propertyGroups.size() == 0 || indexes >= propertyGroups.size())
			return;
		// The integers become strings by concatenation, so 25 and 60 are sent as pvalue "25" and
		// "60".
		ArrayList params = buildSetting(indexes, send1 + "", send2 + "");
		setLoading(true);
		AboxApi.removeFiles(params, new ForwardMessageCallback(this));
	}
	
	/**
	 * The group must hold at least two ParamItems. The first takes pvalue1 and the second pvalue2.
	 * The result is ["false", ieee, group mid, [map, map2], typeId], the same shape as the smoke
	 * settings.
	 */
	private ArrayList buildSetting(int index, String pvalue1, String pvalue2) {
		// Unlike the fixed values in the smoke settings, the order, the ptype and the third
		// element come from the loaded group, so propertyGroups must already have been set by a
		// response.
		ActionItem group = (ActionItem) propertyGroups.get(index);
		ArrayList p = group.getParams();
		
		List paramValues = new ArrayList();
		Map map = new HashMap();
		map.put("order", ((ParamItem) p.get(0)).getOrder());
		map.put("ptype", ((ParamItem) p.get(0)).getPtype());
		map.put("pvalue", pvalue1);
		paramValues.add(map);
		
		Map map2 = new HashMap();
		map2.put("order", ((ParamItem) p.get(1)).getOrder());
		map2.put("ptype", ((ParamItem) p.get(1)).getPtype());
		map2.put("pvalue", pvalue2);
		paramValues.add(map2);

		ArrayList param2 = new ArrayList();
		param2.add("false");
		param2.add(ieee);
		param2.add(group.getMid());
		param2.add(paramValues);
		param2.add(typeId);
		
		return param2;
	}
	
	private void requestHistory() {
        AboxApi.queueThreeStrings(new ConditionalMessageCallback(this), id, ieee, "0");
	}
	
	public static Handler getHandler(TempHumActivity whom) {
		return whom.handler;
	}
	
	public static int getLastValue(TempHumActivity whom) {
		return whom.lastValue;
	}
	
	public static String getTemperatureProperty(TempHumActivity whom) {
		return whom.temperatureProperty;
	}
}
