package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import unnamed.DeviceSubWifiItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceWifiJobTest extends BoxTestBase {

	/** The Wi-Fi screen as the overview's row opens it (0 home, 1 guest). */
	static DeviceSubWifiActivity open(int type, int count) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSubWifiActivity.class)
				.putExtra("type", type).putExtra("name", type == 0 ? "家庭WiFi" : "访客WiFi")
				.putExtra("info", "已连接" + count + "台设备");
		DeviceSubWifiActivity activity = Robolectric.buildActivity(DeviceSubWifiActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_device_sub_wifi);
		waitFor("clients", () -> list.getAdapter().getCount() == count
				&& !DeviceSubWifiActivity.getLoadingDialog(activity).isLoadingShowing()
				&& DeviceSubWifiActivity.getConnectMethodCodes(activity) != null);
		return activity;
	}

	static void tap(View view) {
		assertTrue(view.isEnabled());
		assertTrue(view.performClick());
	}

	/** Opens the detail of the client with that MAC address, as a tap on its row does. */
	static void openClient(DeviceSubWifiActivity activity, String mac) {
		ListView list = (ListView) activity.findViewById(R.id.lv_device_sub_wifi);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((DeviceSubWifiItem) list.getAdapter().getItem(i)).mac.equals(mac)) {
				shadowOf(list).performItemClick(i);
			}
		}
		assertEquals(mac, text(activity, R.id.tv_device_sub_wifi_macaddr));
	}

	static String text(DeviceSubWifiActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void clientsFilteredRenamedRetypedAndDisconnected() {
		DeviceSubWifiActivity activity = open(0, 3);
		ListView list = (ListView) activity.findViewById(R.id.lv_device_sub_wifi);

		// filter: phones unticked
		tap(activity.findViewById(R.id.ll_device_wifi_filter));
		ListView types = (ListView) activity.findViewById(R.id.lv_filter_type);
		assertEquals(5, types.getAdapter().getCount());
		shadowOf(types).performItemClick(3);
		tap(activity.findViewById(R.id.ll_filter_finish));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("已连接2台设备", ((TextView) activity.findViewById(R.id.dsl_device_wifi_title)
				.findViewById(R.id.tv_device_item_info)).getText().toString());

		// rename the notebook
		openClient(activity, "5C:F9:38:AA:BB:02");
		assertEquals("notebook", text(activity, R.id.tv_device_sub_wifi_device_type));
		tap(activity.findViewById(R.id.tv_device_sub_wifi_device_name));
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("书房 电脑");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("renamed", () -> text(activity, R.id.tv_device_sub_wifi_device_name).equals("书房 电脑"));

		// change its type to pc
		tap(activity.findViewById(R.id.tv_device_sub_wifi_device_type));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitFor("retyped", () -> text(activity, R.id.tv_device_sub_wifi_device_type).equals("pc"));
		assertEquals("书房 电脑", text(activity, R.id.tv_device_sub_wifi_device_name));

		// force-disconnect: confirmed, then the list comes back without it
		tap(activity.findViewById(R.id.btn_sub_wifi_force));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.force_disconnect_info_others), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("list without it", () -> DeviceSubWifiActivity.isListMode(activity) && list.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_device_sub_wifi_list).getVisibility());
	}

	@Test
	public void ownPhoneOnlyWarnsAndFailedDisconnectIsShown() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo own = ShadowWifiInfo.newInstance();
		shadowOf(own).setMacAddress("a4:5e:60:11:22:01");
		shadowOf(wifi).setConnectionInfo(own);
		DeviceSubWifiActivity activity = open(0, 3);

		openClient(activity, "A4:5E:60:11:22:01");
		tap(activity.findViewById(R.id.btn_sub_wifi_force));
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.force_disconnect_info_self), shadowOf(warning).getMessage().toString());
		assertFalse(warning.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
		warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		// a guest disconnected from another screen first: this one shows the box's failure
		DeviceSubWifiActivity first = open(1, 1);
		DeviceSubWifiActivity second = open(1, 1);
		for (DeviceSubWifiActivity screen : new DeviceSubWifiActivity[] {first, second}) {
			openClient(screen, "8C:BE:BE:55:66:04");
			tap(screen.findViewById(R.id.btn_sub_wifi_force));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor("reply", () -> DeviceSubWifiActivity.isListMode(screen) || ShadowToast.getLatestToast() != null);
		}
		assertFalse(DeviceSubWifiActivity.isListMode(second));
		waitFor("failure shown", () -> "设备不存在或已断开".equals(ShadowToast.getTextOfLatestToast()));
	}
}
