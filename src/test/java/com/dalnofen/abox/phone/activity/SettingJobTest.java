package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.service.UpdateService;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BoxStandIn;
import unnamed.AppState;
import unnamed.CloudAccountTasks;
import unnamed.FileUtils;
import unnamed.RequestParams;
import unnamed.ServerUrls;

public class SettingJobTest extends BoxTestBase {

	@Before
	public void loggedIn() {
		RequestParams.setScheme("http");
		MainMenuJobTest.logIn("admin", "admin1234");
	}

	@After
	public void boxUserAgain() {
		AppState.accountLogin = false;
		RequestParams.setScheme("http");
	}

	private static SettingActivity openSettings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** The newest dialog that is not the loading one. */
	private static AlertDialog latestDialog() {
		AlertDialog latest = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
				latest = (AlertDialog) dialog;
			}
		}
		return latest;
	}

	private static void press(int which) {
		AlertDialog dialog = latestDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileShownAndLogOffGoesToTheSplash() {
		SettingActivity settings = openSettings();
		assertEquals("admin", ((TextView) settings.findViewById(R.id.tv_setting_username)).getText().toString());
		assertEquals("管理员", ((TextView) settings.findViewById(R.id.tv_setting_role)).getText().toString());
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_setting_version)).getText().toString());
		ImageView photo = settings.findViewById(R.id.ci_userphoto);
		assertTrue(photo.getDrawable() instanceof BitmapDrawable);
		assertEquals(48, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, settings.findViewById(R.id.ll_setting_unbind).getVisibility());

		settings.findViewById(R.id.btn_setting_logoff).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(PreLoginActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertFalse(settings.getSharedPreferences("USERNAME", 0).getBoolean("auto_login", true));
		waitFor("logoff at the box", () -> BoxStandIn.loggedInSessions() == 0);
	}

	@Test
	public void aClosedScreenGetsNoMoreLocationFixes() {
		ActivityController<SettingActivity> closed = Robolectric.buildActivity(SettingActivity.class).setup();
		TextView gps = closed.get().findViewById(R.id.tv_gps_info);
		closed.destroy();
		gps.setText("");
		assertEquals(0, ((ABoxApplication) RuntimeEnvironment.getApplication()).locationClient.requestLocation());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", gps.getText().toString());
	}

	@Test
	public void clearCacheAndAbout() throws Exception {
		SettingActivity settings = openSettings();
		File cached = new File(FileUtils.getCachePath(), "thumb.png");
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.ll_setting_clean).performClick();
		assertFalse(cached.exists());
		assertEquals(settings.getString(R.string.setting_clean_over), ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.ll_setting_about).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		page.findViewById(R.id.btn_setting_close).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void checkUpdateNoneOptionalForced() {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.ll_setting_check_new).performClick();
		waitFor("latest version", () -> latestDialog() != null && latestDialog().isShowing());
		assertEquals("已是最新版本", shadowOf(latestDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);

		BoxStandIn.setPhoneVersion(2, false, "新的提醒声音");
		AlertDialog latest = latestDialog();
		settings.findViewById(R.id.ll_setting_check_new).performClick();
		waitFor("optional update", () -> latestDialog() != latest);
		assertTrue(shadowOf(latestDialog()).getMessage().toString().endsWith("新的提醒声音"));
		assertEquals(View.VISIBLE, latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		press(DialogInterface.BUTTON_POSITIVE);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

		BoxStandIn.setPhoneVersion(3, true, "必须更新");
		AlertDialog optional = latestDialog();
		settings.findViewById(R.id.ll_setting_check_new).performClick();
		waitFor("forced update", () -> latestDialog() != optional);
		assertEquals(settings.getString(R.string.prelogin_apk_info_force), shadowOf(latestDialog()).getMessage().toString());
		assertEquals(View.GONE, latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		AlertDialog forced = latestDialog();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(latestDialog() != forced && latestDialog().findViewById(R.id.pb_update) != null);
	}

	@Test
	public void togglesKeptAcrossStarts() {
		SettingActivity settings = openSettings();
		int[] toggles = {R.id.tg_setting_wifi, R.id.tg_setting_notice, R.id.tg_setting_notification, R.id.tg_setting_sync};
		for (int id : toggles) {
			assertFalse(((ToggleButton) settings.findViewById(id)).isChecked());
			settings.findViewById(id).performClick();
		}
		assertEquals("1", FileUtils.getString(settings, "mUploadPHOTO"));

		// the next start: a new process, then the login screen
		AppState.wifiOnly = AppState.noticeEnabled = AppState.notificationEnabled = AppState.uploadEnabled = false;
		ServerUrls.setBaseUrl("server.example");
		AppState.domainCheckOk = true;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_username)).setText("admin");
		((EditText) login.findViewById(R.id.et_password)).setText("admin1234");
		login.findViewById(R.id.btn_login).performClick();
		waitFor("main menu", () -> shadowOf(login).getNextStartedActivity() != null);

		SettingActivity again = openSettings();
		for (int id : toggles) {
			assertTrue(((ToggleButton) again.findViewById(id)).isChecked());
		}
	}

	@Test
	public void pushOffAndOnAnsweredByThePushService() {
		FileUtils.savePref(RuntimeEnvironment.getApplication(), "pushUserId", "");
		SettingActivity settings = openSettings();
		ToggleButton push = settings.findViewById(R.id.tg_push);
		assertTrue(push.isChecked());

		push.performClick();
		assertTrue(SettingActivity.getLoadingDialog(settings).isLoadingShowing());
		waitFor("unbind answered", () -> !SettingActivity.getLoadingDialog(settings).isLoadingShowing());
		assertFalse(push.isChecked());
		assertEquals("0", FileUtils.getString(settings, "push_flag"));
		push.performClick();
		assertTrue(SettingActivity.getLoadingDialog(settings).isLoadingShowing());
		waitFor("bind answered", () -> !SettingActivity.getLoadingDialog(settings).isLoadingShowing());
		assertEquals("1", FileUtils.getString(settings, "push_flag"));
		assertTrue(FileUtils.getString(settings, "pushUserId").matches("\\d+"));

		// nothing failed: the poll's time runs out with no failure shown and the switch kept
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(push.isChecked());
		assertNull(latestDialog());
	}

	/** A bind the service refuses: after the wait, the failure is shown and the switch turned back. */
	@Test
	public void pushRefusedShowsFailureAndRevertsTheSwitch() {
		FileUtils.savePref(RuntimeEnvironment.getApplication(), "push_flag", "0");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.remove("api_key");
		SettingActivity settings = openSettings();
		ToggleButton push = settings.findViewById(R.id.tg_push);
		assertFalse(push.isChecked());
		push.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertFalse(push.isChecked());
		assertEquals(settings.getString(R.string.push_failed_info), shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void cloudAccountUnbindsTheBoxThenLogsOut() {
		// a cloud account opens its bound box, as the login and bound-box screens do
		ServerUrls.setBaseUrl("server.example");
		AppState.domainCheckOk = true;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.ll_login_account_check).performClick();
		((EditText) login.findViewById(R.id.et_login_username)).setText("family@mail.example");
		((EditText) login.findViewById(R.id.et_password)).setText("cloud1234");
		login.findViewById(R.id.btn_login).performClick();
		Intent[] next = new Intent[1];
		waitFor("bound boxes", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		AccountBindActivity boxes = Robolectric.buildActivity(AccountBindActivity.class, next[0]).setup().get();
		ListView list = boxes.findViewById(R.id.lv_account_device_list);
		waitFor("box row", () -> list.getChildCount() > 0);
		View row = list.getChildAt(0).findViewById(R.id.ll_account_item_root);
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10, 0));
		waitFor("main menu", () -> (next[0] = shadowOf(boxes).getNextStartedActivity()) != null);

		SettingActivity settings = openSettings();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_setting_unbind).getVisibility());
		settings.findViewById(R.id.ll_setting_unbind).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		Intent[] splash = new Intent[1];
		waitFor("logged out", () -> (splash[0] = shadowOf(settings).getNextStartedActivity()) != null);
		assertEquals(PreLoginActivity.class.getName(), splash[0].getComponent().getClassName());
		// the box is no longer bound to the account
		ServerUrls.setLegacyBaseUrl("accounts.service.example");
		final String[] answer = new String[1];
		CloudAccountTasks.bindList((response, what, text) -> answer[0] = text);
		waitFor("bound list", () -> answer[0] != null);
		assertEquals(0, AppState.getNetworkDevices().size());
	}

	@Test
	public void haltAndRebootAskFirstThenShowTheirResults() {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.ll_setting_reset).performClick();
		assertEquals(settings.getString(R.string.setting_reset_warning), shadowOf(latestDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, BoxStandIn.loggedInSessions());

		settings.findViewById(R.id.ll_setting_reset).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("app left after the reboot", settings::isFinishing);
		assertEquals(0, BoxStandIn.loggedInSessions());

		MainMenuJobTest.logIn("admin", "admin1234");
		SettingActivity second = openSettings();
		second.findViewById(R.id.ll_setting_off).performClick();
		assertEquals(second.getString(R.string.setting_off_warning), shadowOf(latestDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("app left after the halt", second::isFinishing);
		assertTrue(BoxStandIn.halted());

		// a halted box answers nothing: the reboot's error is shown
		SettingActivity third = openSettings();
		third.findViewById(R.id.ll_setting_reset).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("error shown", () -> third.getString(R.string.setting_reset_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(third.isFinishing());
	}
}
