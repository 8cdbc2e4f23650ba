package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.SmokeEyeView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SensorJobTest extends BoxTestBase {

	/** A sensor's screen with the extras the main menu's device row sends. */
	static <T extends Activity> T open(Class<T> screen, String id, String type, String name, String ieee, boolean offline) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id)
				.putExtra("type_id", type).putExtra("name", name).putExtra("ieee", ieee)
				.putExtra("out_of_date", offline).putExtra("last_up_date", "2014-05-01 10:00:00");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void loaded(String what) {
		waitFor(what, () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void socketTurnedOffAndOn() {
		SockActivity sock = open(SockActivity.class, "14", "4", "卧室智能插座", "00124B0001A2B3C4", false);
		waitFor("state", () -> text(sock, R.id.tv_sock_status).equals("插座状态：开启"));
		assertTrue(text(sock, R.id.tv_sock_last_update).startsWith("最后更新：20"));

		sock.findViewById(R.id.btn_sock_off).performClick();
		waitFor("off", () -> text(sock, R.id.tv_sock_status).equals("插座状态：关闭"));
		sock.findViewById(R.id.btn_sock_on).performClick();
		waitFor("on again", () -> text(sock, R.id.tv_sock_status).equals("插座状态：开启"));
	}

	@Test
	public void doorAlarmAndDelaysSaved() {
		DoorMagneticActivity door = open(DoorMagneticActivity.class, "12", "2", "大门门磁", "00124B0001A2B3C2", false);
		waitFor("settings", () -> text(door, R.id.et_alarm_after_open).equals("30秒"));
		assertEquals("门磁状态：关闭", text(door, R.id.tv_door_status));
		assertEquals("60秒", text(door, R.id.et_alarm_last_time));
		ToggleButton alarm = (ToggleButton) door.findViewById(R.id.tb_alarm);
		assertTrue(alarm.isChecked());
		assertEquals(View.INVISIBLE, door.findViewById(R.id.tv_door_save).getVisibility());

		door.findViewById(R.id.btn_alarm_after_open_add).performClick();
		door.findViewById(R.id.btn_alarm_last_time_minus).performClick();
		door.findViewById(R.id.btn_alarm_last_time_minus).performClick();
		assertEquals(View.VISIBLE, door.findViewById(R.id.tv_door_save).getVisibility());
		door.findViewById(R.id.tv_door_save).performClick();
		waitFor("saved and read back", () -> door.findViewById(R.id.tv_door_save).getVisibility() == View.INVISIBLE);
		loaded("reload");
		assertEquals("31秒", text(door, R.id.et_alarm_after_open));
		assertEquals("58秒", text(door, R.id.et_alarm_last_time));

		// alarm off: the delay buttons stop working, and the box's state is read back
		alarm.performClick();
		assertFalse(door.findViewById(R.id.btn_alarm_after_open_add).isClickable());
		door.findViewById(R.id.tv_door_save).performClick();
		loaded("alarm off");
		DoorMagneticActivity again = open(DoorMagneticActivity.class, "12", "2", "大门门磁", "00124B0001A2B3C2", false);
		waitFor("settings again", () -> text(again, R.id.et_alarm_after_open).equals("31秒"));
		assertFalse(((ToggleButton) again.findViewById(R.id.tb_alarm)).isChecked());
	}

	/** A finger on the smoke sensor's dial, once it takes touch, moved through these angles (counterclockwise from the right). */
	static void turn(SmokeEyeView dial, double... degrees) {
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertTrue(dial.isTouchEnabled());
		View face = dial.getRotateView();
		float r = Math.min(face.getWidth(), face.getHeight()) / 4f;
		for (int i = 0; i < degrees.length; i++) {
			float x = face.getWidth() / 2f + r * (float) Math.cos(Math.toRadians(degrees[i]));
			float y = face.getHeight() / 2f - r * (float) Math.sin(Math.toRadians(degrees[i]));
			face.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
	}

	@Test
	public void smokeThresholdAndAlarmTimeSet() {
		SmokeEyeActivity smoke = open(SmokeEyeActivity.class, "13", "3", "厨房烟雾报警器", "00124B0001A2B3C3", false);
		SmokeEyeView dial = (SmokeEyeView) smoke.findViewById(R.id.sev_smoke_content);
		waitFor("reading", () -> text(smoke, R.id.tv_smoke_eye_value).equals("12"));

		// the threshold: 300 turned down three steps
		smoke.findViewById(R.id.tv_smoke_ppm).performClick();
		assertEquals("300", text(smoke, R.id.tv_smoke_eye_value));
		turn(dial, 90, 135, 180, 225);
		assertEquals("297", text(smoke, R.id.tv_smoke_eye_value));
		smoke.findViewById(R.id.tv_smoke_ppm).performClick();
		waitFor("saved", () -> text(smoke, R.id.tv_smoke_eye_value).equals("12") && !ShadowDialog.getLatestDialog().isShowing());

		// the alarm time: 30 turned up two steps
		smoke.findViewById(R.id.tv_smoke_time).performClick();
		assertEquals("30", text(smoke, R.id.tv_smoke_eye_value));
		turn(dial, 90, 45, 0);
		smoke.findViewById(R.id.tv_smoke_time).performClick();
		waitFor("saved", () -> text(smoke, R.id.tv_smoke_eye_value).equals("12") && !ShadowDialog.getLatestDialog().isShowing());

		// both read back from the box
		smoke.findViewById(R.id.tv_smoke_ppm).performClick();
		assertEquals("297", text(smoke, R.id.tv_smoke_eye_value));
		smoke.findViewById(R.id.tv_smoke_time).performClick();
		assertEquals("32", text(smoke, R.id.tv_smoke_eye_value));
	}

	/**
	 * Drags the top thumb of a temperature or humidity dial (0 to 100 over 260 degrees, from 140)
	 * from one value to another through the upper half, where the dial reads the finger's x.
	 */
	static void dragMax(View dial, int from, int to) {
		float size = BitmapFactory.decodeResource(dial.getResources(), R.drawable.sh_wsd_button1_a).getWidth();
		float touchRadius = size / 2 - size / 12;
		float left = dial.getWidth() / 2f - touchRadius;
		float y = dial.getHeight() / 2f - size / 4;
		int[] values = {from, to, to};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			float x = left + (values[i] * 2.6f - 40) * touchRadius * 2 / 180;
			dial.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], x, y, 0));
		}
	}

	@Test
	public void temperatureAndHumidityRangesSet() {
		TempHumActivity sensor = open(TempHumActivity.class, "11", "1", "客厅温湿度", "00124B0001A2B3C1", false);
		waitFor("reading", () -> text(sensor, R.id.tv_temp_current).equals("24.5℃"));
		loaded("methods");
		assertTrue(text(sensor, R.id.tv_temp_hum_update_time).startsWith("更新时间：20"));

		// temperature: 10 to 35 becomes 10 to 30
		sensor.findViewById(R.id.btn_temp_save).performClick();
		assertEquals("10℃ - 35℃", text(sensor, R.id.tv_temp_max_min));
		dragMax(sensor.findViewById(R.id.circleTemperatrueView_temp), 35, 30);
		assertEquals("10℃ - 30℃", text(sensor, R.id.tv_temp_max_min));
		sensor.findViewById(R.id.btn_temp_save).performClick();
		waitFor("saved", () -> text(sensor, R.id.btn_temp_save).equals("设置"));
		loaded("read back");
		sensor.findViewById(R.id.btn_temp_save).performClick();
		assertEquals("10℃ - 30℃", text(sensor, R.id.tv_temp_max_min));

		// humidity, on the second page: 30 to 70 becomes 30 to 60
		sensor.findViewById(R.id.iv_temp_hum_right).performClick();
		assertEquals(1, TempHumActivity.getCurrentPage(sensor));
		sensor.findViewById(R.id.btn_hum_save).performClick();
		assertEquals("30% - 70%", text(sensor, R.id.tv_hum_max_min));
		dragMax(sensor.findViewById(R.id.circleTemperatrueView_hum), 70, 60);
		sensor.findViewById(R.id.btn_hum_save).performClick();
		waitFor("saved", () -> text(sensor, R.id.btn_hum_save).equals("设置"));
		loaded("read back");
		sensor.findViewById(R.id.btn_hum_save).performClick();
		assertEquals("30% - 60%", text(sensor, R.id.tv_hum_max_min));
	}

	@Test
	public void offlineSensorsOnlyWarnAndSendNothing() {
		SockActivity sock = open(SockActivity.class, "14", "4", "卧室智能插座", "00124B0001A2B3C4", true);
		assertOfflineAlert(sock);
		sock.findViewById(R.id.btn_sock_on).performClick();
		sock.findViewById(R.id.btn_sock_off).performClick();
		assertOfflineAlert(sock);

		DoorMagneticActivity door = open(DoorMagneticActivity.class, "12", "2", "大门门磁", "00124B0001A2B3C2", true);
		assertOfflineAlert(door);
		door.findViewById(R.id.btn_alarm_after_open_add).performClick();
		door.findViewById(R.id.tv_door_save).performClick();
		assertOfflineAlert(door);

		TempHumActivity sensor = open(TempHumActivity.class, "11", "1", "客厅温湿度", "00124B0001A2B3C1", true);
		assertOfflineAlert(sensor);
		assertFalse(sensor.findViewById(R.id.btn_temp_save).isEnabled());
		assertFalse(sensor.findViewById(R.id.btn_hum_save).isEnabled());
	}

	/** The latest dialog is still the warning that the device has not reported for long. */
	static void assertOfflineAlert(Activity activity) {
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(activity.getString(R.string.error_zigbee_out_of_date),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(ShadowDialog.getLatestDialog() == ShadowAlertDialog.getLatestAlertDialog()
				&& ShadowDialog.getLatestDialog().isShowing());
	}
}
