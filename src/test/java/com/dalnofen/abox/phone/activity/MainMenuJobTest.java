package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.lib.PullToRefreshListView;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.InfraredListItem;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BoxStandIn;
import unnamed.AppState;
import unnamed.CloudAccountTasks;
import unnamed.InfraredTasks;
import unnamed.ServerUrls;
import unnamed.SystemControl;

public class MainMenuJobTest extends BoxTestBase {

	/** Logs in as the login screen does: its task, on the box host it checked. */
	static void logIn(String name, String password) {
		// as in a new process: the box was just reseeded
		AppState.lastMessageId = "";
		AppState.accountLogin = false;
		ServerUrls.setBaseUrl("portal.example");
		final String[] answer = new String[1];
		CloudAccountTasks.registerCloud((response, what, text) -> answer[0] = text, name, password, "a", "");
		waitFor("login", () -> answer[0] != null);
		assertEquals("true", answer[0]);
	}

	static MainMenuActivity openMenu() {
		return waitForGroups(Robolectric.buildActivity(MainMenuActivity.class).setup().get());
	}

	static MainMenuActivity waitForGroups(MainMenuActivity menu) {
		ListView groups = ((PullToRefreshListView) menu.findViewById(R.id.lv_menu_infrared_list)).getRefreshableView();
		waitFor("device groups", () -> groups.getAdapter().getCount() == 5 && !menu.findViewById(R.id.menu_default_bg).isShown());
		return menu;
	}

	/** The row of the group whose name holds the text, as the list shows it now; a tap on it opens or closes it. */
	static ViewGroup groupRow(MainMenuActivity menu, String name, boolean tap) {
		ListView groups = ((PullToRefreshListView) menu.findViewById(R.id.lv_menu_infrared_list)).getRefreshableView();
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			View row = groups.getAdapter().getView(i, null, groups);
			if (((TextView) row.findViewById(R.id.tv_menu_zigbee_list_name)).getText().toString().contains(name)) {
				if (tap) {
					groups.performItemClick(row, i, i);
				}
				return (ViewGroup) groups.getAdapter().getView(i, null, groups);
			}
		}
		throw new AssertionError("no group " + name);
	}

	static ViewGroup openGroup(MainMenuActivity menu, String name) {
		return groupRow(menu, name, true);
	}

	static InfraredListItem deviceRow(ViewGroup group, String name) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof InfraredListItem
					&& ((TextView) child.findViewById(R.id.tv_menu_zigbee_list_name)).getText().toString().equals(name)) {
				return (InfraredListItem) child;
			}
		}
		return null;
	}

	static Intent nextStarted(MainMenuActivity menu) {
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void menuShowsBoxNameGroupsRemotesBadgeAndSendsLocation() {
		logIn("admin", "admin1234");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);

		MainMenuActivity menu = openMenu();
		TextView title = menu.findViewById(R.id.tv_menu_title);
		waitFor("box name", () -> "我家的AmazingBOX".equals(title.getText().toString()));
		TextView badge = menu.findViewById(R.id.tv_menu_message_count);
		waitFor("unread badge", () -> "12".equals(badge.getText().toString()));
		assertEquals("admin", ((TextView) menu.findViewById(R.id.tv_main_menu_user)).getText().toString());
		waitFor("location at the box", () -> "admin,116.4,39.9".equals(BoxStandIn.lastGps()));

		// an open group: its name in white on the open colour, one row per remote of the blaster
		ViewGroup infrared = openGroup(menu, "红外转发器");
		TextView groupName = infrared.findViewById(R.id.tv_menu_zigbee_list_name);
		assertEquals(0xFFFFFFFF, groupName.getCurrentTextColor());
		int openColour = ((ColorDrawable) infrared.findViewById(R.id.ll_menu_zigbee_list_back).getBackground().getCurrent())
				.getColor();
		assertNotNull(deviceRow(infrared, "客厅红外转发器-客厅电视"));
		assertEquals(2 * menu.getResources().getDimension(R.dimen.menu_list_item_height),
				infrared.getLayoutParams().height, 1);
		// opening another group closes this one: dark text on the closed colour
		assertNotNull(deviceRow(openGroup(menu, "门磁"), "大门门磁"));
		infrared = groupRow(menu, "红外转发器", false);
		assertEquals(menu.getResources().getColor(R.color.item_text_color),
				((TextView) infrared.findViewById(R.id.tv_menu_zigbee_list_name)).getCurrentTextColor());
		assertTrue(openColour != ((ColorDrawable) infrared.findViewById(R.id.ll_menu_zigbee_list_back).getBackground()
				.getCurrent()).getColor());

		// Settings gets the location
		menu.findViewById(R.id.ll_setting).performClick();
		Intent settings = nextStarted(menu);
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(116.4, settings.getDoubleExtra("Longitude", 0), 1e-4);
		assertEquals(39.9, settings.getDoubleExtra("Latitude", 0), 1e-4);
	}

	@Test
	public void shortcutsAndDeviceRowsOpenTheirScreens() {
		logIn("admin", "admin1234");
		MainMenuActivity menu = openMenu();
		int[] shortcuts = {R.id.iv_menu_network, R.id.iv_menu_download, R.id.iv_menu_device, R.id.iv_menu_cloud,
				R.id.iv_menu_share, R.id.ll_message};
		Class<?>[] screens = {NetworkActivity.class, DownloadActivity.class, DeviceActivity.class, MyCloudActivity.class,
				ShareActivity.class, MessageActivity.class};
		for (int i = 0; i < shortcuts.length; i++) {
			menu.findViewById(shortcuts[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(menu).getComponent().getClassName());
		}
		menu.findViewById(R.id.iv_menu_scene).performClick();
		assertEquals(0, ((ViewPager) menu.findViewById(R.id.main_pager)).getCurrentItem());
		assertNotNull(((ViewPager) menu.findViewById(R.id.vp_scene_pager)).getAdapter());

		deviceRow(openGroup(menu, "门磁"), "大门门磁").performClick();
		Intent door = nextStarted(menu);
		assertEquals(DoorMagneticActivity.class.getName(), door.getComponent().getClassName());
		assertEquals("12", door.getStringExtra("id"));
		assertEquals("2", door.getStringExtra("type_id"));
		assertEquals("大门门磁", door.getStringExtra("name"));
		assertEquals("00124B0001A2B3C2", door.getStringExtra("ieee"));
		assertFalse(door.getBooleanExtra("out_of_date", true));
		assertTrue(door.getStringExtra("last_up_date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		String[][] rows = {{"温湿度", "客厅温湿度", TempHumActivity.class.getName()},
				{"烟雾", "厨房烟雾报警器", SmokeEyeActivity.class.getName()},
				{"插座", "卧室智能插座", SockActivity.class.getName()}};
		for (String[] row : rows) {
			deviceRow(openGroup(menu, row[0]), row[1]).performClick();
			Intent opened = nextStarted(menu);
			assertEquals(row[2], opened.getComponent().getClassName());
			assertEquals(row[1], opened.getStringExtra("name"));
		}

		deviceRow(openGroup(menu, "红外转发器"), "客厅红外转发器-客厅电视").performClick();
		Intent infrared = nextStarted(menu);
		assertEquals(InfraredActivity.class.getName(), infrared.getComponent().getClassName());
		assertEquals("101", infrared.getStringExtra("id"));
		assertEquals("15", infrared.getStringExtra("infrared_id"));
		assertEquals("00124B0001A2B3C5", infrared.getStringExtra("ieee"));
		assertFalse(infrared.getBooleanExtra("out_of_date", true));
	}

	@Test
	public void pullToRefreshShowsWhatChangedOnTheBox() {
		logIn("admin", "admin1234");
		MainMenuActivity menu = openMenu();
		final String[] added = new String[1];
		InfraredTasks.addRemote("空调", "00124B0001A2B3C5", (response, what, text) -> added[0] = text);
		waitFor("remote added", () -> added[0] != null);
		assertEquals("", added[0]);
		assertTrue(deviceRow(openGroup(menu, "红外转发器"), "客厅红外转发器-空调") == null);

		PullToRefreshListView pull = menu.findViewById(R.id.lv_menu_infrared_list);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 30; y <= 600; y += 30) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
		waitFor("new remote listed", () -> deviceRow(openGroup(menu, "红外转发器"), "客厅红外转发器-空调") != null);
	}

	@Test
	public void badgeShowsNinetyNinePlusAboveNinetyNine() {
		logIn("xiaoming", "xiaoming88");
		BoxStandIn.postMessages(99 - 13);
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity menu = waitForGroups(controller.get());
		TextView badge = menu.findViewById(R.id.tv_menu_message_count);
		waitFor("99 unread", () -> "99".equals(badge.getText().toString()));
		BoxStandIn.postMessages(1);
		controller.pause().resume();
		waitFor("100 unread", () -> "99+".equals(badge.getText().toString()));
		assertTrue(menu.findViewById(R.id.fl_menu_message).getVisibility() == View.VISIBLE);
	}

	@Test
	public void boxErrorsShown() {
		logIn("admin", "admin1234");
		final String[] halted = new String[1];
		SystemControl.halt((response, what, text) -> halted[0] = text);
		waitFor("halt", () -> halted[0] != null);
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		String expected = menu.getString(R.string.menu_err_zigbee_devices) + menu.getString(R.string.CMERR001);
		waitFor("error toast", () -> ShadowToast.showedToast(expected));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_default_bg).getVisibility());
		assertEquals(0, ((PullToRefreshListView) menu.findViewById(R.id.lv_menu_infrared_list)).getRefreshableView()
				.getAdapter().getCount());
	}

	@Test
	public void backTwiceLogsOffThenExits() {
		logIn("admin", "admin1234");
		MainMenuActivity menu = openMenu();
		assertEquals(1, BoxStandIn.loggedInSessions());
		final Integer[] exitStatus = new Integer[1];
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse(menu.isFinishing());
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			waitFor("exit", () -> exitStatus[0] != null);
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, (int) exitStatus[0]);
		assertEquals(0, BoxStandIn.loggedInSessions());
	}
}
