package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AboxApi;

/** The scenes page of the main menu (page 0), opened from the menu's scene shortcut. */
public class SceneJobTest extends BoxTestBase {

	private static MainMenuActivity openScenes() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		menu.findViewById(R.id.iv_menu_scene).performClick();
		waitFor("the cycle scenes", () -> rows(menu, R.id.lv_scene_cycle).size() == 2);
		return menu;
	}

	/** The rows of a tab's list (running first, each part by title): title, and "+" for a running scene's icon or "-" for a stopped one. */
	private static List<String> rows(MainMenuActivity menu, int listId) {
		List<String> rows = new ArrayList<String>();
		ListView list = (ListView) menu.findViewById(listId);
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			int icon = shadowOf(((ImageView) row.findViewById(R.id.iv_scene_icon)).getDrawable()).getCreatedFromResId();
			rows.add(((TextView) row.findViewById(R.id.tv_scene_title)).getText() + (icon == R.drawable.box1_1 ? "-" : "+"));
		}
		return rows;
	}

	private static View rowView(MainMenuActivity menu, int listId, int position, int id) {
		ListView list = (ListView) menu.findViewById(listId);
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void tabsListRunningBeforeStoppedAndSearchFiltersByTitle() {
		MainMenuActivity menu = openScenes();
		assertEquals("[起床模式+, 夜间安防-]", rows(menu, R.id.lv_scene_cycle).toString());

		((EditText) menu.findViewById(R.id.et_scene_search)).setText("夜");
		assertEquals("[夜间安防-]", rows(menu, R.id.lv_scene_cycle).toString());

		menu.findViewById(R.id.tv_scene_trigger).performClick();
		// the tab's reload is over before the next tab starts another one over the same scene list
		waitFor("the trigger scenes", () -> rows(menu, R.id.lv_scene_trigger).size() == 2
				&& !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", ((EditText) menu.findViewById(R.id.et_scene_search)).getText().toString());
		assertEquals("[回家开灯+, 烟雾报警联动+]", rows(menu, R.id.lv_scene_trigger).toString());

		menu.findViewById(R.id.tv_scene_manual).performClick();
		waitFor("the manual scenes", () -> rows(menu, R.id.lv_scene_manual).size() == 1);
		assertEquals("[离家模式-]", rows(menu, R.id.lv_scene_manual).toString());
	}

	@Test
	public void startAndStopAskFirstAndTheListReloads() {
		MainMenuActivity menu = openScenes();
		rowView(menu, R.id.lv_scene_cycle, 1, R.id.ll_scene_item_control).performClick();
		assertEquals(menu.getString(R.string.scene_start_dialog), dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("夜间安防 running", () -> rows(menu, R.id.lv_scene_cycle).toString().equals("[夜间安防+, 起床模式+]"));

		rowView(menu, R.id.lv_scene_cycle, 0, R.id.ll_scene_item_control).performClick();
		assertEquals(menu.getString(R.string.scene_stop_dialog), dialogMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("夜间安防 stopped", () -> rows(menu, R.id.lv_scene_cycle).toString().equals("[起床模式+, 夜间安防-]"));
	}

	@Test
	public void aStartTheBoxRefusesShowsItsTextAndEndsTheWait() {
		boolean[] off = {false};
		AboxApi.queueSingleString("0", (response, what, error) -> off[0] = error.isEmpty());
		waitFor("the scene engine off", () -> off[0]);
		MainMenuActivity menu = openScenes();
		rowView(menu, R.id.lv_scene_cycle, 1, R.id.ll_scene_item_control).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("the box's refusal", () -> "场景引擎已关闭".equals(dialogMessage()));
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		assertEquals("[起床模式+, 夜间安防-]", rows(menu, R.id.lv_scene_cycle).toString());
	}

	@Test
	public void detailShowsTheSceneAndDeleteAsksFirstThenTheListReloads() {
		MainMenuActivity menu = openScenes();
		rowView(menu, R.id.lv_scene_cycle, 0, R.id.iv_scene_icon).performClick();
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals("1001", started.intent.getStringExtra("id"));

		ActivityController<SceneDetailActivity> controller =
				Robolectric.buildActivity(SceneDetailActivity.class, started.intent).setup();
		SceneDetailActivity detail = controller.get();
		TextView author = (TextView) detail.findViewById(R.id.tv_scene_detail_author);
		waitFor("the scene's details", () -> author.getText().toString().equals("AmazingBOX"));
		assertEquals("起床模式", ((TextView) detail.findViewById(R.id.tv_scene_title)).getText().toString());
		assertEquals("2014-02-20 09:12:00", ((TextView) detail.findViewById(R.id.tv_scene_detail_time)).getText().toString());
		assertEquals("1.0.2", ((TextView) detail.findViewById(R.id.tv_scene_detail_version)).getText().toString());

		detail.findViewById(R.id.btn_scene).performClick();
		assertEquals(detail.getString(R.string.scene_delete_dialog), dialogMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.btn_scene).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor("the detail page to close", detail::isFinishing);
		controller.pause().stop().destroy();
		assertEquals(513, shadowOf(detail).getResultCode());

		shadowOf(menu).receiveResult(started.intent, 513, null);
		waitFor("the list without 起床模式", () -> rows(menu, R.id.lv_scene_cycle).toString().equals("[夜间安防-]"));
	}
}
