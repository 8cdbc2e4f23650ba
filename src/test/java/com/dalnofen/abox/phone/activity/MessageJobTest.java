package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.cursorlistview.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BoxStandIn;
import unnamed.AppState;
import unnamed.MessageItem;
import unnamed.RequestParams;
import unnamed.SystemControl;

public class MessageJobTest extends BoxTestBase {

	@Before
	public void loggedIn() {
		RequestParams.setScheme("http");
		MainMenuJobTest.logIn("admin", "admin1234");
	}

	private static ActivityController<MessageActivity> open() {
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.lv_left);
		waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return controller;
	}

	private static List<MessageItem> shown(MessageActivity messages) {
		ListView list = messages.findViewById(R.id.lv_left);
		List<MessageItem> items = new ArrayList<MessageItem>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((MessageItem) list.getAdapter().getItem(i));
		}
		return items;
	}

	private static void scrollToEnd(MessageActivity messages) {
		ListView list = messages.findViewById(R.id.lv_left);
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pull(MessageActivity messages) {
		RefreshableView pull = messages.findViewById(R.id.refreshable_view);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 30; y <= 600; y += 30) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	@Test
	public void listGroupedByTimeOlderAtTheEndAndDetail() {
		BoxStandIn.postMessages(2);
		MessageActivity messages = open().get();
		assertEquals(10, shown(messages).size());
		scrollToEnd(messages);
		waitFor("older ones", () -> shown(messages).size() == 14);
		assertEquals("固件升级", shown(messages).get(13).getTitle());

		// the two new ones share time and type: one group, its time shown once
		ListView list = messages.findViewById(R.id.lv_left);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("刚刚", ((TextView) first.findViewById(R.id.tv_message_item_time)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_message_item_toggle).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.tv_message_item_time).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tv_message_item_time).getVisibility());

		MessageItem scene = shown(messages).get(2);
		list.performItemClick(list.getChildAt(2), 2, 2);
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("场景运行", shadowOf(detail).getTitle().toString());
		assertEquals(scene.getCreateDatetime() + "\n场景「起床模式」已运行", shadowOf(detail).getMessage().toString());
	}

	@Test
	public void pullForNewOnesAndTheMenuCountFollowsWhatWasRead() {
		ActivityController<MainMenuActivity> menuController = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity menu = MainMenuJobTest.waitForGroups(menuController.get());
		TextView badge = menu.findViewById(R.id.tv_menu_message_count);
		waitFor("12 unread", () -> "12".equals(badge.getText().toString()));

		menuController.pause();
		ActivityController<MessageActivity> controller = open();
		controller.pause().stop().destroy();
		menuController.resume();
		waitFor("none unread", () -> menu.findViewById(R.id.fl_menu_message).getVisibility() == View.GONE);

		BoxStandIn.postMessages(1);
		menuController.pause().resume();
		waitFor("1 unread", () -> "1".equals(badge.getText().toString()));

		menuController.pause();
		controller = open();
		MessageActivity messages = controller.get();
		long newest = Long.parseLong(shown(messages).get(0).getId());
		BoxStandIn.postMessages(1);
		pull(messages);
		waitFor("the new one on top", () -> Long.parseLong(shown(messages).get(0).getId()) > newest);
		assertEquals(11, shown(messages).size());
		controller.pause().stop().destroy();
		menuController.resume();
		waitFor("none unread", () -> menu.findViewById(R.id.fl_menu_message).getVisibility() == View.GONE);
	}

	/** The framework drawable that the filter row's check icon draws now. */
	static int checkDrawn(ListView list, int position) {
		ImageView check = list.getAdapter().getView(position, null, list).findViewById(R.id.iv_filter_check);
		return shadowOf(check.getDrawable().getCurrent()).getCreatedFromResId();
	}

	@Test
	public void filterByTypeAndTime() {
		MessageActivity messages = open().get();
		messages.findViewById(R.id.ll_message_filter).performClick();
		ListView types = messages.findViewById(R.id.lv_filter_type);
		ListView times = messages.findViewById(R.id.lv_filter_status);
		List<String> typeNames = new ArrayList<String>();
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			View row = types.getAdapter().getView(i, null, types);
			typeNames.add(((TextView) row.findViewById(R.id.tv_filter_name)).getText().toString());
		}
		assertEquals(4, typeNames.size());
		assertTrue(typeNames.containsAll(java.util.Arrays.asList("system", "alarm", "device", "download")));
		int alarm = typeNames.indexOf("alarm");
		types.performItemClick(types.getAdapter().getView(alarm, null, types), alarm, alarm);
		// the unticked type shows an empty box, the others a ticked one
		assertEquals(android.R.drawable.checkbox_off_background, checkDrawn(types, alarm));
		assertEquals(android.R.drawable.checkbox_on_background, checkDrawn(types, alarm == 0 ? 1 : 0));
		assertEquals("10分钟前", ((TextView) times.getAdapter().getView(0, null, times).findViewById(R.id.tv_filter_name))
				.getText().toString());
		times.performItemClick(times.getAdapter().getView(0, null, times), 0, 0);
		messages.findViewById(R.id.ll_filter_finish).performClick();

		List<MessageItem> left = shown(messages);
		assertEquals(5, left.size());
		for (MessageItem item : left) {
			assertFalse(item.getType().equals("alarm"));
			assertFalse(item.getTitle().equals("场景运行"));
		}
	}

	@Test
	public void boxErrorShownAsAToast() {
		final String[] halted = new String[1];
		SystemControl.halt((response, what, text) -> halted[0] = text);
		waitFor("halt", () -> halted[0] != null);
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		String expected = messages.getString(R.string.error_message_new_get) + messages.getString(R.string.CMERR001);
		waitFor("error toast", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(AppState.userId, "1");
	}
}
