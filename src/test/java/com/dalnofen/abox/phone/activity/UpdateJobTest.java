package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.service.UpdateService;

import java.io.File;
import java.util.jar.JarFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BoxStandIn;
import unnamed.StorageUtils;

/** The start's update check when the update server announces a newer version (optional or forced). */
public class UpdateJobTest extends BoxTestBase {

	/** Starts the app's launcher and waits for the dialog the version check opens. */
	private static AlertDialog start(PreLoginActivity[] started) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		started[0] = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the service the dialog started, as Android would. */
	private static void runStartedService() {
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
	}

	private static String notificationText() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	private static String apkFile() throws Exception {
		try (JarFile apk = new JarFile(StorageUtils.apkFile)) {
			return apk.getManifest().getMainAttributes().getValue("File");
		}
	}

	private static void waitForLogin(PreLoginActivity start) {
		Intent[] next = new Intent[1];
		waitFor("the login screen", () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void optionalUpdateDownloadsThePhoneApkAndGoesOnToLogin() throws Exception {
		BoxStandIn.setPhoneVersion(2, false, "修复登录问题");
		PreLoginActivity[] start = new PreLoginActivity[1];
		AlertDialog offer = start(start);
		assertTrue(shadowOf(offer).getMessage().toString().endsWith("修复登录问题"));

		press(offer, DialogInterface.BUTTON_POSITIVE);
		waitForLogin(start[0]);
		runStartedService();
		waitFor("the download", () -> "下载成功，点击安装".equals(notificationText()));
		assertEquals("Phone.apk", apkFile());
		assertEquals("下载成功，是否现在安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void forcedUpdateShowsItsProgressAndInstallsWithoutGoingOn() throws Exception {
		BoxStandIn.setPhoneVersion(3, true, "");
		PreLoginActivity[] start = new PreLoginActivity[1];
		AlertDialog forced = start(start);
		assertEquals(start[0].getString(R.string.prelogin_apk_info_force), shadowOf(forced).getMessage().toString());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		press(forced, DialogInterface.BUTTON_POSITIVE);
		ProgressBar progress = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pb_update);
		Intent[] install = new Intent[1];
		waitFor("the install", () -> (install[0] = shadowOf(start[0]).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(100, progress.getProgress());
		assertEquals("Phone.apk", apkFile());
		assertFalse(start[0].isFinishing());
	}

	@Test
	public void laterGoesOnWithoutDownloadAndAFailedDownloadIsTold() throws Exception {
		BoxStandIn.setPhoneVersion(2, false, "");
		PreLoginActivity[] start = new PreLoginActivity[1];
		press(start(start), DialogInterface.BUTTON_NEGATIVE);
		waitForLogin(start[0]);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// the APK can't be saved: a file stands where its folder goes
		File folder = StorageUtils.apkFile.getParentFile();
		StorageUtils.apkFile.delete();
		folder.delete();
		try {
			folder.getParentFile().mkdirs();
			assertTrue(folder.createNewFile());
			press(start(start), DialogInterface.BUTTON_POSITIVE);
			runStartedService();
			waitFor("the failure", () -> "下载失败".equals(notificationText()));
		} finally {
			folder.delete();
		}
	}
}
