package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppState;

/** Job 1, start: the splash's update check and box probe against the stand-in, then the login screen. */
public class StartJobTest extends BoxTestBase {

	@Test
	public void updateCheckFindsNoNewerVersionAndTheBoxProbeOpensLogin() {
		PreLoginActivity splash = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor("the login screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// the update file was read, and its version is the app's own versionCode: no update dialog
		assertEquals("1", ((Map<?, ?>) ReflectionHelpers.getField(splash, "config")).get("version"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// the box answered the probe with its serial number, so box users may log in
		assertEquals("AB130512A0008862", AppState.deviceSn);
		assertTrue(AppState.domainCheckOk);
	}
}
