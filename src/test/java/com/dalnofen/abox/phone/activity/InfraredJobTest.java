package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.InfraredTasks;
import unnamed.SettingItem;

/** Press a learned button of remote 101 on the infrared blaster 15. */
public class InfraredJobTest extends BoxTestBase {

	private ActivityController<InfraredActivity> screen;

	/** As the main menu's remote row (InfraredClickListener) starts the screen. */
	private InfraredActivity open(String remoteId, boolean outOfDate) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfraredActivity.class)
				.putExtra("id", remoteId).putExtra("ieee", "00124B0001A2B3C5")
				.putExtra("infrared_id", "15").putExtra("out_of_date", outOfDate);
		screen = Robolectric.buildActivity(InfraredActivity.class, intent).setup();
		return screen.get();
	}

	/** The screen's tab is kept statically until it is destroyed, as when the user leaves it. */
	@After
	public void leave() {
		screen.pause().stop().destroy();
	}

	private static GridView grid(InfraredActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.gv_infrared_control);
		grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 720, 1280);
		return grid;
	}

	private static String label(InfraredActivity activity, int slot) {
		return ((TextView) grid(activity).getChildAt(slot).findViewById(R.id.tv_name)).getText().toString();
	}

	private static int light(InfraredActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.iv_infrared_light)).getDrawable())
				.getCreatedFromResId();
	}

	/** What the blaster reports it sent last, read back from the box. */
	private static String lastSent() {
		AtomicBoolean read = new AtomicBoolean();
		AboxApi.fetchByName((response, what, error) -> read.set(true), "15");
		waitFor("properties", read::get);
		return ((SettingItem) AppState.getSettingItems().get(0)).getValue();
	}

	@Test
	public void learnedButtonsShowAndATapSendsIt() {
		InfraredActivity activity = open("101", false);
		waitFor("learned slots", () -> label(activity, 1).equals("音量+"));
		assertEquals("电源", label(activity, 0));
		assertEquals("未学习", label(activity, 5));

		grid(activity).getChildAt(1).findViewById(R.id.iv_icon).performClick();
		assertEquals(R.drawable.remote_light_r, light(activity));
		waitFor("the send's result", () -> light(activity) == R.drawable.remote_light_g);
		assertEquals("客厅电视 音量+", lastSent());

		leave();
		InfraredActivity again = open("101", false);
		waitFor("learned slots on the second visit", () -> label(again, 4).equals("频道-"));
	}

	@Test
	public void offlineBlasterIsShownGreyWithItsAlert() {
		InfraredActivity activity = open("101", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("设备长时间未上报，显示的是最后一次的数据",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(R.drawable.remote_light_gray, light(activity));
		assertEquals("离线", ((TextView) activity.findViewById(R.id.tv_infrared_control_status)).getText().toString());
	}

	@Test
	public void boxErrorsOnLoadAndOnSend() {
		open("999", false);
		waitFor("the load error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("获取设备属性失败，请稍后重试",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		leave();

		InfraredActivity activity = open("101", false);
		waitFor("learned slots", () -> label(activity, 0).equals("电源"));
		AtomicBoolean deleted = new AtomicBoolean();
		InfraredTasks.delRemote("101", "00124B0001A2B3C5", (response, what, error) -> deleted.set(true));
		waitFor("the remote deleted elsewhere", deleted::get);
		grid(activity).getChildAt(0).findViewById(R.id.iv_icon).performClick();
		waitFor("the send's error", () -> "红外操作失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.remote_light_g, light(activity));
	}
}
