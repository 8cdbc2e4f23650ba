package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.ServerUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DeviceJobTest extends BoxTestBase {

	@Test
	public void overviewShowsLoadAndCountsAndOpensRows() {
		DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
		TextView info1 = (TextView) activity.findViewById(R.id.tv_device_host_info1);
		waitFor("host load", () -> info1.getText().toString().startsWith("CPU:12%"));
		assertEquals("CPU:12%    MEM:43%", info1.getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.tv_device_host_info2)).getText().toString().matches("DISK:\\d+%"));
		TextView title = (TextView) activity.findViewById(R.id.tv_device_host_title);
		waitFor("host name", () -> title.getText().toString().equals("我家的AmazingBOX"));
		ListView list = (ListView) activity.findViewById(R.id.lv_device_main);
		waitFor("client counts", () -> DeviceActivity.getSubItems(activity).get(3).toString() != null
				&& rowInfo(list, 0).equals("已连接3台设备"));
		assertEquals("已连接1台设备", rowInfo(list, 1));
		assertEquals("已连接5台设备", rowInfo(list, 2));
		assertEquals("已连接2台设备", rowInfo(list, 3));

		shadowOf(list).performItemClick(1);
		Intent wifi = shadowOf(activity).getNextStartedActivity();
		assertEquals(DeviceSubWifiActivity.class.getName(), wifi.getComponent().getClassName());
		assertEquals(1, wifi.getIntExtra("type", -1));
		shadowOf(list).performItemClick(2);
		assertEquals(DeviceSubZigbeeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).performItemClick(3);
		assertEquals(DeviceSubUsbActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.hostLayout.performClick();
		assertEquals(DeviceHostActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hostStatusAndManagerSwitches() {
		DeviceHostActivity activity = Robolectric.buildActivity(DeviceHostActivity.class).setup().get();
		ListView status = (ListView) activity.findViewById(R.id.lv_device_status);
		waitFor("box status", () -> "Freescale i.MX6 Quad".equals(rowValue(status, 0)));
		assertEquals("5a2c1d8e9f003b71", rowValue(status, 2));

		activity.findViewById(R.id.tv_device_manager).performClick();
		List<ToggleButton> toggles = new ArrayList<>();
		waitFor("switch status", () -> {
			toggles.clear();
			collect(activity.getWindow().getDecorView(), toggles);
			return toggles.size() == 8 && toggles.get(0).isEnabled();
		});
		assertTrue(toggles.get(0).isChecked() && toggles.get(1).isChecked() && toggles.get(2).isChecked());
		assertFalse(toggles.get(4).isChecked());
		// USB port 3 holds no disk: it is switched on at the box, and the page reloads its state
		toggles.get(4).performClick();
		waitFor("port 3 on", () -> AppState.deviceStatus != null && "1".equals(AppState.deviceStatus.getUsbPorts().get("3")));
		waitFor("page reloaded", () -> toggles.get(4).isChecked() && toggles.get(4).isEnabled());
	}

	@Test
	public void emptyRowSaysThereIsNoDevice() {
		// the only guest goes off the network first
		AtomicReference<String> reply = new AtomicReference<>();
		AboxApi.fetchByNameD((response, what, error) -> reply.set(error), "8C:BE:BE:55:66:04");
		waitFor("disconnected", () -> "".equals(reply.get()));

		DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_device_main);
		waitFor("client counts", () -> rowInfo(list, 1).equals("已连接0台设备"));
		shadowOf(list).performItemClick(1);
		assertEquals(activity.getString(R.string.device_no_device), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The manager tab once its switches show the box's state. */
	private static List<ToggleButton> switches(DeviceHostActivity activity) {
		List<ToggleButton> toggles = new ArrayList<>();
		waitFor("switch status", () -> {
			toggles.clear();
			collect(activity.getWindow().getDecorView(), toggles);
			return toggles.size() == 8 && toggles.get(0).isEnabled()
					&& !DeviceHostActivity.getLoadingDialog(activity).isLoadingShowing();
		});
		return toggles;
	}

	@Test
	public void managerSwitchRulesAndFailures() {
		DeviceHostActivity activity = Robolectric.buildActivity(DeviceHostActivity.class).setup().get();
		activity.findViewById(R.id.tv_device_manager).performClick();
		List<ToggleButton> toggles = switches(activity);

		// USB port 1 holds a disk: not switched off
		toggles.get(2).performClick();
		waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("该端口上有存储设备，不能关闭", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(toggles.get(2).isChecked());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// the engine goes off together with the gateway, once confirmed
		toggles.get(0).performClick();
		AlertDialog both = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("场景引擎与Zigbee网关将一同关闭，确定吗？", shadowOf(both).getMessage().toString());
		both.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("both off", () -> AppState.deviceStatus != null && !AppState.deviceStatus.isEngine()
				&& !AppState.deviceStatus.isGateway());
		toggles = switches(activity);
		assertFalse(toggles.get(0).isChecked() || toggles.get(1).isChecked());

		// no reply from the box: the disk check shows its failure, and the reload closes its dialog
		String base = ServerUrls.baseUrl;
		ServerUrls.baseUrl = "127.0.0.1:9/abox/index.php/";
		try {
			toggles.get(4).performClick();
			waitFor("check failed", () -> "设备管理获取失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			activity.findViewById(R.id.tv_device_status).performClick();
			activity.findViewById(R.id.tv_device_manager).performClick();
			waitFor("dialog closed", () -> !DeviceHostActivity.getLoadingDialog(activity).isLoadingShowing());
		} finally {
			ServerUrls.baseUrl = base;
		}
	}

	private static void collect(View view, List<ToggleButton> out) {
		if (view instanceof ToggleButton) {
			out.add((ToggleButton) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static String rowValue(ListView list, int row) {
		shadowOf(list).populateItems();
		return list.getChildCount() <= row ? null
				: ((TextView) list.getChildAt(row).findViewById(R.id.tv_device_adapter_info)).getText().toString();
	}

	private static String rowInfo(ListView list, int row) {
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(row).findViewById(R.id.tv_device_item_info)).getText().toString();
	}
}
