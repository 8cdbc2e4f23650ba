package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.NetworkTasks;

/** The network screen as the main menu's network shortcut starts it (no extras). */
public class NetworkJobTest extends BoxTestBase {

	private static NetworkActivity open() {
		NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
		waitFor("status rows and Wi-Fi", () -> row(activity, 1).contains("IP：")
				&& row(activity, 2).contains("来宾") && toggle(activity, R.id.tg_network_home).isEnabled());
		return activity;
	}

	/** A status row as the list shows it: name, a newline, details. */
	private static String row(NetworkActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lv_network_list);
		View item = list.getAdapter().getView(position, null, list);
		return ((TextView) item.findViewById(R.id.tv_adapter_name)).getText() + "\n"
				+ ((TextView) item.findViewById(R.id.tv_adapter_info)).getText();
	}

	private static ToggleButton toggle(NetworkActivity activity, int id) {
		return (ToggleButton) activity.findViewById(id);
	}

	private static String text(NetworkActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(NetworkActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps a status row and waits for the page's values (WAN and LAN ask the box first). */
	private static void openPage(NetworkActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lv_network_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		View save = activity.findViewById(R.id.btn_network_save);
		waitFor("page " + position, () -> save.isEnabled() && save.getVisibility() == View.VISIBLE);
	}

	private static void back(NetworkActivity activity) {
		activity.findViewById(R.id.ll_network_setting_back).performClick();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves the page and waits for the box's reply (the saving dialog closes on it). */
	private static void save(NetworkActivity activity, boolean warned) {
		ShadowDialog.reset();
		activity.findViewById(R.id.btn_network_save).performClick();
		if (warned) {
			assertEquals(activity.getString(R.string.network_warning), dialogMessage());
			press(DialogInterface.BUTTON_POSITIVE);
		}
		waitFor("the saving dialog", () -> ShadowDialog.getLatestDialog() != null);
		waitFor("the box's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void chooseMethod(NetworkActivity activity, int index) {
		activity.findViewById(R.id.tv_network_method).performClick();
		shadowOf(dialog()).clickOnItem(index);
	}

	/** The home network's "disabled" as the box reports it now, read through the app's task. */
	private static String homeDisabledOnBox() {
		boolean[] replied = {false};
		NetworkTasks.loadWifiDeviceInfos((response, what, error) -> replied[0] = true);
		waitFor("the Wi-Fi settings", () -> replied[0]);
		return AppState.wifiConfig.getHome().disabled;
	}

	@Test
	public void statusRowsShowTheBox() {
		NetworkActivity activity = open();
		assertEquals("外网\n状态：已连接 方式：动态IP\nIP：10.0.0.23", row(activity, 0));
		assertEquals("局域网\n状态：已连接\nIP：192.168.10.1", row(activity, 1));
		assertEquals("WiFi\n家庭网络SSID: AmazingBOX-Home\n来宾网络SSID: AmazingBOX-Guest", row(activity, 2));
		assertTrue(toggle(activity, R.id.tg_network_home).isChecked());
		assertTrue(toggle(activity, R.id.tg_network_guest).isChecked());
	}

	@Test
	public void wanIsSetAsPppoeStaticAndDhcpAndReadBack() {
		NetworkActivity activity = open();
		openPage(activity, 0);
		assertEquals("动态IP（DHCP）", text(activity, R.id.tv_network_method));

		chooseMethod(activity, 0);
		type(activity, R.id.et_network_wan_pppoe_account, "hz0571234");
		type(activity, R.id.et_network_wan_pppoe_pwd, "pass1234");
		save(activity, false);
		assertNull(ShadowToast.getLatestToast());
		back(activity);
		openPage(activity, 0);
		assertEquals("PPPoE拨号", text(activity, R.id.tv_network_method));
		assertEquals("hz0571234", text(activity, R.id.et_network_wan_pppoe_account));
		assertEquals("pass1234", text(activity, R.id.et_network_wan_pppoe_pwd));

		chooseMethod(activity, 2);
		type(activity, R.id.et_network_wan_ip, "172.16.5.20");
		type(activity, R.id.et_network_wan_subnet_mask, "255.255.0.0");
		type(activity, R.id.et_network_wan_gateway, "172.16.0.1");
		type(activity, R.id.et_network_wan_dns1, "223.5.5.5");
		type(activity, R.id.et_network_wan_dns2, "");
		save(activity, false);
		back(activity);
		waitFor("the WAN row", () -> row(activity, 0).contains("172.16.5.20"));
		openPage(activity, 0);
		assertEquals("静态IP", text(activity, R.id.tv_network_method));
		assertEquals("255.255.0.0", text(activity, R.id.et_network_wan_subnet_mask));
		assertEquals("223.5.5.5", text(activity, R.id.et_network_wan_dns1));

		chooseMethod(activity, 1);
		save(activity, false);
		back(activity);
		openPage(activity, 0);
		assertEquals("动态IP（DHCP）", text(activity, R.id.tv_network_method));
		assertNull(ShadowToast.getLatestToast());
	}
	@Test
	public void lanIsSavedAfterTheWarningAndReadBack() {
		NetworkActivity activity = open();
		openPage(activity, 1);
		assertEquals("192.168.10.1", text(activity, R.id.et_network_lan_ip));
		assertEquals("00:1A:2B:3C:4D:5F", text(activity, R.id.tv_network_lan_mac));

		type(activity, R.id.et_network_lan_ip, "192.168.8.1");
		type(activity, R.id.et_network_lan_subnet_mask, "255.255.255.0");
		save(activity, true);
		back(activity);
		waitFor("the LAN row", () -> row(activity, 1).contains("192.168.8.1"));
		openPage(activity, 1);
		assertEquals("192.168.8.1", text(activity, R.id.et_network_lan_ip));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void wifiNamesAndKeysAreSavedAfterTheWarningAndReadBack() {
		NetworkActivity activity = open();
		openPage(activity, 2);
		assertEquals("homewifi2014", text(activity, R.id.et_network_home_pwd));

		type(activity, R.id.et_network_home_ssid, "Family");
		type(activity, R.id.et_network_home_pwd, "family2024");
		type(activity, R.id.et_network_guest_ssid, "Visitors");
		type(activity, R.id.et_network_guest_pwd, "");
		save(activity, true);
		back(activity);
		waitFor("the Wi-Fi row", () -> row(activity, 2).equals("WiFi\n家庭网络SSID: Family\n来宾网络SSID: Visitors"));
		openPage(activity, 2);
		assertEquals("family2024", text(activity, R.id.et_network_home_pwd));
		assertEquals("", text(activity, R.id.et_network_guest_pwd));
		assertTrue(toggle(activity, R.id.tg_network_home).isChecked());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void wifiOffAsksFirstAndOnSwitchesAtOnce() {
		NetworkActivity activity = open();
		ToggleButton home = toggle(activity, R.id.tg_network_home);
		home.performClick();
		assertEquals(activity.getString(R.string.network_wifi_setting_warnning_home), dialogMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isChecked());

		home.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("home Wi-Fi off on the box", () -> "1".equals(homeDisabledOnBox()));

		NetworkActivity again = open();
		assertFalse(toggle(again, R.id.tg_network_home).isChecked());
		ShadowDialog.reset();
		toggle(again, R.id.tg_network_home).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		waitFor("home Wi-Fi on again", () -> "0".equals(homeDisabledOnBox()));
	}

	@Test
	public void zigbeeResetAsksFirst() {
		NetworkActivity activity = open();
		activity.findViewById(R.id.ll_network_zigbee_reset).performClick();
		assertEquals(activity.getString(R.string.reset_zigbee), dialogMessage());
		ShadowDialog.reset();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(ShadowDialog.getLatestDialog());

		activity.findViewById(R.id.ll_network_zigbee_reset).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.zigbee_reset_dialog_info),
				shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		waitFor("the reset's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(ShadowToast.getLatestToast());
	}
	/** Saves with faulty input: the input-error dialog lists each fault and nothing is sent. */
	private static String refused(NetworkActivity activity) {
		ShadowDialog.reset();
		activity.findViewById(R.id.btn_network_save).performClick();
		assertEquals(activity.getString(R.string.input_error), shadowOf(dialog()).getTitle().toString());
		String message = dialogMessage();
		press(DialogInterface.BUTTON_NEUTRAL);
		return message;
	}

	@Test
	public void wanChecksListEachFaultAndTheBoxRefusesAWanInsideTheLan() {
		NetworkActivity activity = open();
		openPage(activity, 0);
		chooseMethod(activity, 0);
		type(activity, R.id.et_network_wan_pppoe_account, " ");
		type(activity, R.id.et_network_wan_pppoe_pwd, "密码1234");
		assertEquals("宽带账号 不能为空\n宽带密码 只能包含字母、数字和英文符号", refused(activity));

		chooseMethod(activity, 2);
		type(activity, R.id.et_network_wan_ip, "10.0.0");
		type(activity, R.id.et_network_wan_subnet_mask, "255.0.255.0");
		type(activity, R.id.et_network_wan_gateway, "10.0.0.256");
		type(activity, R.id.et_network_wan_dns1, "");
		type(activity, R.id.et_network_wan_dns2, "dns");
		assertEquals("IP地址 不是有效的IPv4地址\n子网掩码 不是有效的子网掩码\n默认网关 不是有效的IPv4地址\n"
				+ "备用DNS 不是有效的IPv4地址", refused(activity));

		type(activity, R.id.et_network_wan_ip, "192.168.10.50");
		type(activity, R.id.et_network_wan_subnet_mask, "255.255.255.0");
		type(activity, R.id.et_network_wan_gateway, "");
		type(activity, R.id.et_network_wan_dns2, "");
		save(activity, false);
		assertEquals("WAN设置设置失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lanRefusesTheReservedRangeAndABadMask() {
		NetworkActivity activity = open();
		openPage(activity, 1);
		type(activity, R.id.et_network_lan_ip, "192.168.10.25");
		type(activity, R.id.et_network_lan_subnet_mask, "255.255.0.255");
		assertEquals("IP地址 最后一段不能在20到39之间\n子网掩码 不是有效的子网掩码", refused(activity));
		type(activity, R.id.et_network_lan_ip, "192.168.10.");
		type(activity, R.id.et_network_lan_subnet_mask, "255.255.255.0");
		assertEquals("IP地址 不是有效的IPv4地址", refused(activity));

		type(activity, R.id.et_network_lan_ip, "192.168.10.40");
		ShadowDialog.reset();
		activity.findViewById(R.id.btn_network_save).performClick();
		assertEquals(activity.getString(R.string.network_warning), dialogMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void wifiNeedsNamesAndPrintableKeysOfEightOrNone() {
		NetworkActivity activity = open();
		openPage(activity, 2);
		type(activity, R.id.et_network_home_ssid, "");
		type(activity, R.id.et_network_home_pwd, "1234567");
		type(activity, R.id.et_network_guest_ssid, "Guest");
		type(activity, R.id.et_network_guest_pwd, "访客密码12345678");
		assertEquals("家庭WiFi名称 不能为空\n家庭WiFi密码 不能少于8位\n访客WiFi密码 只能包含字母、数字和英文符号",
				refused(activity));
		type(activity, R.id.et_network_home_ssid, "Home");
		type(activity, R.id.et_network_home_pwd, "");
		type(activity, R.id.et_network_guest_pwd, "1234567");
		assertEquals("访客WiFi密码 不能少于8位", refused(activity));
	}
}
