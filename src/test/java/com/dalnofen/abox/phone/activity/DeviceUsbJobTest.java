package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DeviceSubUsbEntry;

public class DeviceUsbJobTest extends BoxTestBase {

	private static String text(DeviceSubUsbActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void disksListedRenamedAndRetyped() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSubUsbActivity.class)
				.putExtra("name", "USB").putExtra("info", "已连接2台设备");
		DeviceSubUsbActivity activity = Robolectric.buildActivity(DeviceSubUsbActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_device_sub_usb);
		waitFor("disks", () -> list.getAdapter().getCount() == 2
				&& !DeviceSubUsbActivity.getProgressDialog(activity).isLoadingShowing()
				&& DeviceSubUsbActivity.getTypes(activity) != null);

		int kingston = "Kingston U盘".equals(((DeviceSubUsbEntry) list.getAdapter().getItem(0)).displayName) ? 0 : 1;
		shadowOf(list).performItemClick(kingston);
		assertEquals("Kingston", text(activity, R.id.tv_device_sub_usb_vendor));
		assertEquals("U盘", text(activity, R.id.tv_device_sub_usb_device_type));

		activity.findViewById(R.id.tv_device_sub_usb_device_name).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("照片 U盘");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("renamed", () -> text(activity, R.id.tv_device_sub_usb_device_name).equals("照片 U盘"));

		activity.findViewById(R.id.tv_device_sub_usb_device_type).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("retyped", () -> text(activity, R.id.tv_device_sub_usb_device_type).equals("移动硬盘"));
		assertEquals("照片 U盘", text(activity, R.id.tv_device_sub_usb_device_name));

		activity.onBackPressed();
		waitFor("list again", () -> DeviceSubUsbActivity.isListMode(activity)
				&& ((DeviceSubUsbEntry) list.getAdapter().getItem(kingston)).displayName.equals("照片 U盘"));
	}
}
