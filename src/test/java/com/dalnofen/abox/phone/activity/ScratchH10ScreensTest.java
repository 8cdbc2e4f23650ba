package com.dalnofen.abox.phone.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dalnofen.abox.phone.amazingbox_phone.R;

// SCRATCH (h10): delete after the hand check
public class ScratchH10ScreensTest extends BoxTestBase {

	static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
	}

	Intent i(Class<?> c, Object... kv) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < kv.length; k += 2) {
			Object v = kv[k + 1];
			if (v instanceof String) in.putExtra((String) kv[k], (String) v);
			else if (v instanceof Boolean) in.putExtra((String) kv[k], (Boolean) v);
			else if (v instanceof Integer) in.putExtra((String) kv[k], (Integer) v);
			else if (v instanceof Double) in.putExtra((String) kv[k], (Double) v);
		}
		return in;
	}

	@Test
	public void all() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
		List<String> report = new ArrayList<>();
		Activity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor("login", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
		((EditText) login.findViewById(R.id.et_login_username)).setText(System.getProperty("h10.user", "admin"));
		((EditText) login.findViewById(R.id.et_password)).setText("admin1234");
		login.findViewById(R.id.btn_login).performClick();
		try {
			waitFor("main", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
			report.add("after login: " + next[0]);
		} catch (Throwable t) { report.add("LOGIN FAILED " + t); }

		Object[][] screens = {
			{i(MainMenuActivity.class)},
			{i(AboutUsActivity.class)},
			{i(AccountBindActivity.class)},
			{i(DeviceActivity.class)},
			{i(DeviceHostActivity.class)},
			{i(DeviceSubUsbActivity.class, "name", "USB设备", "info", "2个设备")},
			{i(DeviceSubWifiActivity.class, "type", 0, "name", "Wi-Fi设备", "info", "4个设备")},
			{i(DeviceSubZigbeeActivity.class, "name", "Zigbee设备", "info", "5个设备")},
			{i(DeviceSubZigbeeStatusActivity.class, "name", "客厅温湿度", "type", "温湿度传感器", "id", "11", "type_id", "1", "signal", "-58", "battery", "85", "image_src", "upload/images/zigbee/1.png", "info", "24.5", "ieee", "00124B0001A2B3C1", "old_path", "", "out_of_date", false, "alarm", false)},
			{i(DoorMagneticActivity.class, "id", "12", "type_id", "2", "name", "大门门磁", "type_name", "门磁传感器", "ieee", "00124B0001A2B3C2", "out_of_date", false, "last_up_date", "2014-05-01 10:00:00")},
			{i(DownloadActivity.class)},
			{i(DownloadAddQrActivity.class)},
			{i(DownloadAddUrlActivity.class)},
			{i(InfraredActivity.class, "id", "15", "ieee", "00124B0001A2B3C5", "infrared_id", "15", "out_of_date", false)},
			{i(LoginRegisterActivity.class)},
			{i(MessageActivity.class)},
			{i(MyCloudActivity.class)},
			{i(NativeFileActivity.class)},
			{i(NetworkActivity.class)},
			{i(RemotesActivity.class, "id", "15", "ieee", "00124B0001A2B3C5", "name", "客厅电视", "remote_new", false, "infrared_id", "101")},
			{i(RemotesActivity.class, "id", "15", "ieee", "00124B0001A2B3C5", "remote_new", true)},
			{i(SceneActivity.class)},
			{i(SceneDetailActivity.class, "id", "1", "title", "回家模式", "mode", "1", "status", "1")},
			{i(SettingActivity.class, "Longitude", 116.4, "Latitude", 39.9)},
			{i(ShareActivity.class)},
			{i(SmokeEyeActivity.class, "id", "13", "type_id", "3", "name", "厨房烟雾报警器", "type_name", "烟雾报警器", "ieee", "00124B0001A2B3C3", "out_of_date", false, "last_up_date", "2014-05-01 10:00:00")},
			{i(SockActivity.class, "id", "14", "type_id", "4", "name", "卧室智能插座", "type_name", "智能插座", "ieee", "00124B0001A2B3C4", "out_of_date", false, "last_up_date", "2014-05-01 10:00:00")},
			{i(TempHumActivity.class, "id", "11", "type_id", "1", "name", "客厅温湿度", "type_name", "温湿度传感器", "ieee", "00124B0001A2B3C1", "out_of_date", false)},
		};
		for (Object[] s : screens) {
			Intent in = (Intent) s[0];
			String name = in.getComponent().getShortClassName();
			System.out.println("H10 >>> " + name);
			try {
				Class<? extends Activity> c = Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class);
				Activity a = Robolectric.buildActivity(c, in).setup().get();
				settle(2500);
				report.add("OK   " + name + (a.isFinishing() ? " (finishing)" : ""));
			} catch (Throwable t) {
				StringWriter w = new StringWriter();
				t.printStackTrace(new PrintWriter(w));
				String[] lines = w.toString().split("\n");
				StringBuilder b = new StringBuilder();
				for (int k = 0; k < Math.min(lines.length, 25); k++) b.append("\n      ").append(lines[k]);
				report.add("FAIL " + name + b);
			}
		}
		for (java.lang.reflect.Field f : R.layout.class.getFields()) {
			try {
				android.view.LayoutInflater.from(login).inflate(f.getInt(null), new android.widget.FrameLayout(login), false);
			} catch (Throwable t) {
				Throwable c = t; while (c.getCause() != null) c = c.getCause();
				report.add("LAYOUT FAIL " + f.getName() + ": " + t + " / " + c);
			}
		}
		System.out.println("=====H10 REPORT=====");
		for (String r : report) System.out.println(r);
	}
}
