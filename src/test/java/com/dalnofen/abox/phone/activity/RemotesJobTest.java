package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
import java.util.function.Consumer;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.IdNamePair;
import unnamed.InfraredTasks;
import unnamed.IntIdNamePair;
import unnamed.ResponseCallback;
import unnamed.SettingItem;

/** Remotes of the infrared blaster 15 (ieee ...C5), which holds remote 101. */
public class RemotesJobTest extends BoxTestBase {

	private static final String IEEE = "00124B0001A2B3C5";

	/** A new remote, as the Zigbee device's "+" (AddRemoteClickListener) starts the screen. */
	private RemotesActivity openNew() {
		return open(new Intent().putExtra("id", "15").putExtra("ieee", IEEE).putExtra("remote_new", true));
	}

	/** Remote 101, as its cell in the Zigbee device's remote grid (RemoteItemClickListener) starts it. */
	private RemotesActivity openExisting() {
		return open(new Intent().putExtra("id", "15").putExtra("ieee", IEEE).putExtra("name", "客厅电视")
				.putExtra("remote_new", false).putExtra("infrared_id", "101"));
	}

	private ActivityController<RemotesActivity> screen;

	private RemotesActivity open(Intent extras) {
		screen = Robolectric.buildActivity(RemotesActivity.class,
				extras.setClass(RuntimeEnvironment.getApplication(), RemotesActivity.class)).setup();
		return screen.get();
	}

	/** The screen's pages are kept statically until it is destroyed, as when the user leaves it. */
	@After
	public void leave() {
		screen.pause().stop().destroy();
	}

	private static void await(String what, Consumer<ResponseCallback> call) {
		AtomicBoolean done = new AtomicBoolean();
		call.accept((response, code, error) -> done.set(true));
		waitFor(what, done::get);
	}

	/** The box's remotes of the blaster, "id name" joined by ", ". */
	private static String boxRemotes() {
		await("remotes", callback -> InfraredTasks.getRemotes(callback, IEEE));
		StringBuilder text = new StringBuilder();
		for (Object pair : AppState.getIdNamePairs()) {
			text.append(text.length() == 0 ? "" : ", ").append(((IdNamePair) pair).getId()).append(' ')
					.append(((IdNamePair) pair).getName());
		}
		return text.toString();
	}

	/** The box's learned buttons of a remote, "slot name" joined by ", ". */
	private static String boxButtons(String remoteId) {
		await("buttons", callback -> InfraredTasks.getAllButtons(IEEE, remoteId, callback));
		StringBuilder text = new StringBuilder();
		for (Object pair : AppState.getIntIdNamePairs()) {
			text.append(text.length() == 0 ? "" : ", ").append(((IntIdNamePair) pair).getId()).append(' ')
					.append(((IntIdNamePair) pair).getName());
		}
		return text.toString();
	}

	/** What the blaster reports it sent last. */
	private static String lastSent() {
		await("properties", callback -> AboxApi.fetchByName(callback, "15"));
		return ((SettingItem) AppState.getSettingItems().get(0)).getValue();
	}

	private static View slot(RemotesActivity activity, int slot) {
		GridView grid = (GridView) activity.findViewById(R.id.gv_remotes_learn_control);
		grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 720, 1280);
		return grid.getChildAt(slot);
	}

	private static String text(RemotesActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(RemotesActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the latest dialog's field and presses its OK. */
	private static void answer(String name) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The swipe that puts the learning guide away. */
	private static void swipeGuide(RemotesActivity activity) {
		View guide = activity.findViewById(R.id.ll_remotes_study);
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void createRemoteLearnTestAndRenameAButton() {
		RemotesActivity activity = openNew();
		((EditText) activity.findViewById(R.id.et_remotes_new_name)).setText("卧室空调");
		click(activity, R.id.btn_remotes_new_next);
		waitFor("the learn tab", () -> activity.findViewById(R.id.gv_remotes_learn_control) != null);
		assertEquals("101 客厅电视, 102 卧室空调", boxRemotes());

		slot(activity, 0).findViewById(R.id.iv_icon).performClick();
		swipeGuide(activity);
		waitFor("the learned button", () -> text(activity, R.id.tv_remote_learn_btn_wait).equals("学习成功"));
		waitFor("the default name", () -> boxButtons("102").equals("0 未命名"));

		click(activity, R.id.btn_remotes_learn_btn_test);
		waitFor("the test", () -> lastSent().equals("卧室空调 未命名"));

		click(activity, R.id.btn_remotes_learn_btn_set);
		answer("空调开关");
		waitFor("the new button name", () -> text(activity, R.id.tv_remote_learn_btn_name).equals("空调开关"));
		assertEquals("0 空调开关", boxButtons("102"));

		click(activity, R.id.btn_remotes_learn_btn_finish);
		waitFor("the slots read back", () -> ((TextView) slot(activity, 0).findViewById(R.id.tv_name))
				.getText().toString().equals("空调开关"));
	}

	@Test
	public void renameAndDeleteTheRemote() {
		RemotesActivity activity = openExisting();
		assertEquals("客厅电视", text(activity, R.id.tv_remotes_select_name));

		click(activity, R.id.btn_remotes_select_rename);
		answer("卧室电视");
		waitFor("the new name", () -> text(activity, R.id.tv_remotes_select_name).equals("卧室电视"));
		assertEquals("101 卧室电视", boxRemotes());

		click(activity, R.id.btn_remotes_select_remove);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除该遥控器吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the screen to close", activity::isFinishing);
		assertEquals("", boxRemotes());
	}

	@Test
	public void namesAreCheckedAndRemovalAsksFirst() {
		RemotesActivity created = openNew();
		click(created, R.id.btn_remotes_new_next);
		assertEquals("101 客厅电视", boxRemotes());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// a name of spaces is sent as typed; the box's refusal shows in its words
		((EditText) created.findViewById(R.id.et_remotes_new_name)).setText("  ");
		click(created, R.id.btn_remotes_new_next);
		waitFor("the box's refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("名称不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		leave();

		RemotesActivity activity = openExisting();
		click(activity, R.id.btn_remotes_select_rename);
		answer("");
		assertEquals("请输入新的名称", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.btn_remotes_select_remove);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(activity.isFinishing());
		assertEquals("101 客厅电视", boxRemotes());

		// an empty button name sends nothing
		click(activity, R.id.btn_remotes_select_learn);
		waitFor("the learned slots", () -> ((TextView) slot(activity, 0).findViewById(R.id.tv_name)).getText()
				.toString().equals("电源"));
		slot(activity, 0).findViewById(R.id.iv_icon).performClick();
		click(activity, R.id.btn_remotes_learn_btn_set);
		answer("");
		assertEquals("电源", text(activity, R.id.tv_remote_learn_btn_name));
		assertEquals("0 电源, 1 音量+, 2 音量-, 3 频道+, 4 频道-", boxButtons("101"));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
