/*
 * Device status screen with a host panel at the top that opens DeviceHostActivity, and a list of
 * four fixed sub-items (home Wi-Fi, guest Wi-Fi, Zigbee, USB) shown through DeviceAdapter.
 * onCreate builds the items, then sends three AboxApi requests whose callback objects receive this
 * activity. Those callbacks and DeviceActivityHandler can reach the icon arrays, adapter, item
 * list and contexts through the static getters. needsRefresh decides whether onResume repeats the
 * three requests.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.DeviceHostLayout;
import com.dalnofen.abox.phone.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.DeviceActivityDispatcher;
import unnamed.DeviceActivityHandler;
import unnamed.DeviceActivityMessenger;
import unnamed.DeviceActivityNotifier;
import unnamed.DeviceAdapter;
import unnamed.SubDeviceClickListener;
import unnamed.DeviceSubItem;

public class DeviceActivity extends BaseActivity implements View.OnClickListener {

	private final String tag = "DeviceActivity";
	public DeviceHostLayout hostLayout;
	private TitleView titleView;
	private ListView deviceList;
	/**
	 * Each of the three drawable arrays has four entries, one per item in initList. typeIcons and
	 * deviceImages follow the same Wi-Fi, Wi-Fi/guest, Zigbee, USB order as the items.
	 */
	private final int statusIcons[] = { R.drawable.ball_b_a,
			R.drawable.ball_b_a, R.drawable.ball_r_a, R.drawable.ball_p_a };
	private final int typeIcons[] = { R.drawable.icon_w_wifi,
			R.drawable.icon_w_wifi_guest, R.drawable.icon_w_zigbee,
			R.drawable.icoon_w_usb };
	private final int deviceImages[] = { R.drawable.box2wifi,
			R.drawable.box2wifi, R.drawable.box2zigbee, R.drawable.box2usb };
	private final String zigbeeName = "Zigbee";
	private final String usbName = "USB";
	private final String keyType = "type";
	private final String keyName = "name";
	private final String keyInfo = "info";
	/**
	 * Built at field initialization with this activity, before onCreate runs; it is attached to
	 * the list in initList.
	 */
	private DeviceAdapter adapter = new DeviceAdapter(this);
	private List items = new ArrayList();
	private Activity activity;
	/**
	 * Starts true and is set true again in initList. onResume repeats the requests only after
	 * setActive has made it false.
	 */
	private boolean needsRefresh = true;
	private Context context;
	private Handler handler = new DeviceActivityHandler(
			this);

	public static Handler getHandler(DeviceActivity inst) {
		return inst.handler;
	}

	/**
	 * Getter names differ from the fields: getIconBackgrounds returns statusIcons, getIconImages
	 * returns typeIcons and getItemBackgrounds returns deviceImages. The arrays themselves are
	 * returned, not copies.
	 */
	public static int[] getIconBackgrounds(DeviceActivity inst) {
		return inst.statusIcons;
	}

	public static int[] getIconImages(DeviceActivity inst) {
		return inst.typeIcons;
	}

	public static int[] getItemBackgrounds(DeviceActivity inst) {
		return inst.deviceImages;
	}

	public static DeviceAdapter getAdapter(DeviceActivity inst) {
		return inst.adapter;
	}

	/**
	 * Returns the raw list typed as List<DeviceSubItem>; initList adds only DeviceSubItem objects
	 * to it.
	 */
	public static List<DeviceSubItem> getSubItems(DeviceActivity inst) {
		return inst.items;
	}

	public static void setActive(DeviceActivity inst, boolean value) {
		inst.needsRefresh = value;
	}

	public static Activity getActivity(DeviceActivity inst) {
		return inst.activity;
	}

	public static Context getContext(DeviceActivity inst) {
		return inst.context;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
	}

	private void bindViews() {
		hostLayout = (DeviceHostLayout) findViewById(R.id.dhl_device_host);
		titleView = (TitleView) findViewById(R.id.tv_device_title);
		deviceList = (ListView) findViewById(R.id.lv_device_main);
	}

	/**
	 * Adds the four sub-items in a fixed order, each with an empty second text, and leaves
	 * hostLayout disabled.
	 */
	private void initList() {
		deviceList.setAdapter(adapter);
		deviceList.setDivider(null);
		DeviceSubItem subItem1 = new DeviceSubItem(DeviceActivity.this,
				getResources().getString(R.string.device_sub_status_wifi_home),
				"");
		items.add(subItem1);
		DeviceSubItem subItem2 = new DeviceSubItem(DeviceActivity.this,
				getResources().getString(R.string.device_sub_status_wifi_guest),
				"");
		items.add(subItem2);
		DeviceSubItem subItem3 = new DeviceSubItem(DeviceActivity.this,
				zigbeeName, "");
		items.add(subItem3);
		DeviceSubItem subItem4 = new DeviceSubItem(DeviceActivity.this, usbName,
				"");
		items.add(subItem4);
		hostLayout.setEnabled(false);
		needsRefresh = true;
	}

	private void setListeners() {
		hostLayout.setOnClickListener(this);
		// Item clicks go to SubDeviceClickListener, which receives this activity.
		deviceList.setOnItemClickListener(new SubDeviceClickListener(this));
	}

	/**
	 * Sends three separate requests: host info, Wi-Fi status and host name.
	 */
	private void registerListeners() {
		// Each call creates new callback objects, so a repeat from onResume does not reuse the
		// earlier ones.
		AboxApi.requestHostInfo(new DeviceActivityMessenger(this));
		AboxApi.requestWifiStatus(new DeviceActivityNotifier(this));
		AboxApi
				.fetchStorageL(new DeviceActivityDispatcher(this));
	}

	@Override
	public void onClick(View view) {
		if (hostLayout == view) {
			Intent hostIntent = new Intent(DeviceActivity.this,
					DeviceHostActivity.class);
			startActivity(hostIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_activity);
		if (AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		ExitApplication.getInstance().addActivity(this);
		context = DeviceActivity.this;
		activity = DeviceActivity.this;
		// bindViews must come before initList and setListeners, which both use the found views.
		bindViews();
		initList();
		registerListeners();
		setListeners();
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate. Because needsRefresh is still true then, the
		// requests sent in onCreate are not sent a second time on first display.
		if (!needsRefresh) {
			registerListeners();
		}
		super.onResume();
	}

}
