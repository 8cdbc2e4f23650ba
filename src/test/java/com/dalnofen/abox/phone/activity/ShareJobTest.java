package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.RequestParams;
import unnamed.SystemControl;

public class ShareJobTest extends BoxTestBase {

	@Before
	public void loggedIn() {
		RequestParams.setScheme("http");
		MainMenuJobTest.logIn("admin", "admin1234");
	}

	private static String main(ShareActivity share, int view) {
		return ((TextView) share.findViewById(view).findViewById(R.id.tv_share_info_main)).getText().toString();
	}

	@Test
	public void statisticsShownRunningTimeTicksAndSharedAsText() throws InterruptedException {
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
		ShareActivity share = controller.get();
		waitFor("statistics", () -> main(share, R.id.sv_energy).startsWith("12.6"));
		assertTrue(main(share, R.id.sv_power).startsWith("35.2"));
		assertEquals("3天", ((TextView) share.findViewById(R.id.sv_runtime).findViewById(R.id.tv_share_info_top_tip))
				.getText().toString());
		String runtime = main(share, R.id.sv_runtime);
		assertTrue(runtime, runtime.startsWith("4:12:"));
		waitFor("the running time ticking", () -> !main(share, R.id.sv_runtime).equals(runtime));

		share.findViewById(R.id.ll_share_share).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("耗电量:12.6"));
		assertTrue(text, text.contains("运行时间:3天4时12分"));
		assertTrue(text, text.contains("温度:客厅温湿度  最高28.5℃"));
		assertTrue(text, text.contains("门磁:大门门磁  开关门14次"));

		// left: no more ticks
		share.findViewById(R.id.ll_share_back).performClick();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1500);
		assertFalse(ShareActivity.getTimerHandler(share).hasMessages(63351));
	}

	@Test
	public void boxErrorShownAsAToast() {
		final String[] halted = new String[1];
		SystemControl.halt((response, what, text) -> halted[0] = text);
		waitFor("halt", () -> halted[0] != null);
		Robolectric.buildActivity(ShareActivity.class).setup();
		waitFor("error toast", () -> "分析分享数据取得失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
