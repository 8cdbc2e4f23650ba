package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.List;

import com.dalnofen.abox.lib.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BoxStandIn;
import unnamed.RequestParams;
import unnamed.ZigbeeStatus;

public class DeviceZigbeeJobTest extends BoxTestBase {

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ZigbeeStatus) list.getAdapter().getItem(i)).name);
		}
		return names;
	}

	/** Ticks or unticks the rows of a filter list, then closes the panel. */
	static void filter(DeviceSubZigbeeActivity activity, int listId, int... rows) {
		DeviceWifiJobTest.tap(activity.findViewById(R.id.ll_device_zigbee_filter));
		for (int row : rows) {
			shadowOf((ListView) activity.findViewById(listId)).performItemClick(row);
		}
		DeviceWifiJobTest.tap(activity.findViewById(R.id.ll_filter_finish));
	}

	@Test
	public void devicesListedFilteredAndOpened() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSubZigbeeActivity.class)
				.putExtra("name", "Zigbee").putExtra("info", "已连接5台设备");
		ActivityController<DeviceSubZigbeeActivity> screen = Robolectric.buildActivity(DeviceSubZigbeeActivity.class, intent).setup();
		DeviceSubZigbeeActivity activity = screen.get();
		ListView list = (ListView) activity.findViewById(R.id.lv_device_sub_zigbee);
		ListView types = (ListView) activity.findViewById(R.id.lv_filter_type);
		waitFor("devices and types", () -> list.getAdapter().getCount() == 5 && types.getAdapter() != null
				&& !DeviceSubZigbeeActivity.getLoadingDialog(activity).isLoadingShowing());
		assertEquals(5, types.getAdapter().getCount());

		// the door sensor and the socket types unticked
		filter(activity, R.id.lv_filter_type, 1, 3);
		assertEquals(List.of("客厅温湿度", "厨房烟雾报警器", "客厅红外转发器"), names(list));
		// normal ones unticked too: none of them is in alarm
		filter(activity, R.id.lv_filter_status, 0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_device_zigbee_bg).getVisibility());
		filter(activity, R.id.lv_filter_status, 0);
		assertEquals(3, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		Intent status = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeviceSubZigbeeStatusActivity.class.getName(), status.getComponent().getClassName());
		assertEquals("11", status.getStringExtra("id"));
		assertEquals("1", status.getStringExtra("type_id"));
		assertEquals("00124B0001A2B3C1", status.getStringExtra("ieee"));
		assertEquals("温湿度传感器", status.getStringExtra("type"));
		assertEquals("当前温度:24.5", status.getStringExtra("info"));
		assertTrue(status.getBooleanExtra("out_of_date", false));

		// back from the status screen with no device left on the network: the list empties
		BoxStandIn.clearZigbeeDevices();
		screen.pause().resume();
		TextView count = (TextView) activity.findViewById(R.id.dsl_device_zigbee_status_title).findViewById(R.id.tv_device_item_info);
		waitFor("empty reload", () -> count.getText().toString().equals("已连接0台设备"));
		assertEquals(0, list.getCount());
	}

	@Test
	public void overHttpsTheDeviceImagesStayOnHttps() {
		RequestParams.setScheme("https");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSubZigbeeActivity.class);
		DeviceSubZigbeeActivity activity = Robolectric.buildActivity(DeviceSubZigbeeActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_device_sub_zigbee);
		waitFor("devices", () -> list.getAdapter().getCount() == 5);
		for (int i = 0; i < 5; i++) {
			assertTrue(((ZigbeeStatus) list.getAdapter().getItem(i)).imageSrc.startsWith("https://"));
		}
	}

	/** The list as the overview opens it, then the status screen of the named device as its row starts it. */
	static DeviceSubZigbeeStatusActivity openStatus(String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSubZigbeeActivity.class)
				.putExtra("name", "Zigbee").putExtra("info", "已连接5台设备");
		DeviceSubZigbeeActivity list = Robolectric.buildActivity(DeviceSubZigbeeActivity.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_device_sub_zigbee);
		waitFor("devices", () -> rows.getAdapter().getCount() == 5);
		shadowOf(rows).performItemClick(names(rows).indexOf(name));
		Intent status = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(DeviceSubZigbeeStatusActivity.class, status).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<>();
		if (type.isInstance(root)) {
			out.add(type.cast(root));
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}

	/** The manager tab, once its current properties and methods are drawn. */
	static ViewGroup managerTab(DeviceSubZigbeeStatusActivity activity) {
		DeviceWifiJobTest.tap(activity.findViewById(R.id.tv_device_zigbee_manager));
		ViewGroup manager = (ViewGroup) activity.findViewById(R.id.ll_device_sub_zigbee_manager);
		waitFor("properties and methods", () -> !views(manager, RadioButton.class).isEmpty()
				&& !ShadowDialog.getLatestDialog().isShowing());
		return manager;
	}

	/** The read-only value beside a property's name on the manager tab. */
	static String property(ViewGroup manager, String name) {
		List<TextView> texts = views(manager, TextView.class);
		for (int i = 0; i < texts.size() - 1; i++) {
			if (texts.get(i).getText().toString().equals(name) && texts.get(i + 1) instanceof EditText) {
				return texts.get(i + 1).getText().toString();
			}
		}
		return null;
	}

	/** The drop-downs, then the save button, of the manager tab. */
	static List<Button> buttons(ViewGroup manager) {
		List<Button> buttons = views(manager, Button.class);
		buttons.removeIf(button -> button instanceof RadioButton);
		return buttons;
	}

	static void save(ViewGroup manager) {
		List<Button> buttons = buttons(manager);
		buttons.get(buttons.size() - 1).performClick();
	}

	@Test
	public void deviceDetailsRenamePropertiesAndMethod() {
		DeviceSubZigbeeStatusActivity activity = openStatus("卧室智能插座");
		assertEquals("卧室智能插座", text(activity, R.id.tv_device_sub_zigbee_device_name));
		assertEquals("智能插座", text(activity, R.id.tv_device_sub_zigbee_device_type));
		assertEquals("00124B0001A2B3C4", text(activity, R.id.tv_device_sub_zigbee_ieeeaddr));
		assertEquals("充电中", text(activity, R.id.tv_device_sub_zigbee_battery));

		activity.findViewById(R.id.tv_device_sub_zigbee_device_name).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("床头 插座");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("renamed", () -> text(activity, R.id.tv_device_sub_zigbee_device_name).equals("床头 插座"));
		assertEquals("床头 插座", ((TextView) activity.findViewById(R.id.dsl_device_zigbee_status_title)
				.findViewById(R.id.tv_device_item_title)).getText().toString());

		ViewGroup manager = managerTab(activity);
		assertEquals("开启", property(manager, "开关状态"));
		// the switch method: its drop-down set to off, confirmed
		views(manager, RadioButton.class).get(0).setChecked(true);
		Button state = buttons(manager).get(0);
		state.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("关闭", state.getText().toString());
		save(manager);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定「开关」吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("method run", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(ShadowToast.getLatestToast());

		// read back: the status tab, then the manager tab again
		DeviceWifiJobTest.tap(activity.findViewById(R.id.tv_device_zigbee_status));
		DeviceWifiJobTest.tap(activity.findViewById(R.id.tv_device_zigbee_manager));
		ViewGroup again = manager;
		waitFor("switched off", () -> "关闭".equals(property(again, "开关状态")));
	}

	@Test
	public void methodNeedsAChoiceFilledFieldsAndTheBoxsYes() {
		DeviceSubZigbeeStatusActivity activity = openStatus("客厅温湿度");
		ViewGroup manager = managerTab(activity);
		assertEquals("24.5", property(manager, "当前温度"));

		save(manager);
		assertEquals("请选择要执行的方法", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		views(manager, RadioButton.class).get(0).setChecked(true);
		save(manager);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("最低温度不能为空", ShadowToast.getTextOfLatestToast());

		// both filled, but the lowest above the highest: the box refuses
		List<EditText> fields = views(manager, EditText.class);
		fields.removeIf(field -> !field.isEnabled());
		fields.get(0).setText("40");
		fields.get(1).setText("20");
		save(manager);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("refusal", () -> (activity.getString(R.string.device_err_zigbee_method) + activity.getString(R.string.CMERR002))
				.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void infraredBlasterListsItsRemotesAndOpensThem() {
		DeviceSubZigbeeStatusActivity activity = openStatus("客厅红外转发器");
		assertEquals(activity.getString(R.string.remotes_title), text(activity, R.id.tv_device_zigbee_manager));
		DeviceWifiJobTest.tap(activity.findViewById(R.id.tv_device_zigbee_manager));
		GridView grid = (GridView) ((PullToRefreshGridView) activity.findViewById(R.id.gv_zigbee_remotes)).getRefreshableView();
		waitFor("remotes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("客厅电视", ((TextView) cell.findViewById(R.id.tv_remotes_name)).getText().toString());
		cell.findViewById(R.id.ll_remotes_icon).performClick();
		Intent remote = shadowOf(activity).getNextStartedActivity();
		assertEquals(RemotesActivity.class.getName(), remote.getComponent().getClassName());
		assertEquals("00124B0001A2B3C5", remote.getStringExtra("ieee"));
		assertEquals("101", remote.getStringExtra("infrared_id"));
		assertEquals("客厅电视", remote.getStringExtra("name"));
		assertFalse(remote.getBooleanExtra("remote_new", true));

		DeviceWifiJobTest.tap(activity.findViewById(R.id.iv_zigbee_manager_new));
		Intent created = shadowOf(activity).getNextStartedActivity();
		assertEquals("00124B0001A2B3C5", created.getStringExtra("ieee"));
		assertTrue(created.getBooleanExtra("remote_new", false));
	}
}
