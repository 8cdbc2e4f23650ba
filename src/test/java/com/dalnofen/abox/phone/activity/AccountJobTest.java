package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppState;
import unnamed.NetworkDevice;
import unnamed.RequestParams;

/** The cloud account's login over https and its bound boxes: list, open, bind, unbind. */
public class AccountJobTest extends BoxTestBase {

	private static final String SN = "AB130512A0008862";

	@Before
	public void boxAnsweredAtStart() {
		// as the start's box probe leaves them when the box answers
		AppState.domainCheckOk = true;
		AppState.deviceSn = SN;
	}

	private static Intent cloudLogin(LoginActivity login, String account, String password) {
		login.findViewById(R.id.ll_login_account_check).performClick();
		return LoginJobTest.logIn(login, account, password);
	}

	/** Logs the seeded account in and opens its bound boxes as the login does. */
	private static AccountBindActivity boundBoxes() {
		return showBoxes(cloudLogin(LoginJobTest.loginScreen(), "family@mail.example", "cloud1234"));
	}

	private static AccountBindActivity showBoxes(Intent intent) {
		AccountBindActivity boxes = Robolectric.buildActivity(AccountBindActivity.class, intent).setup().get();
		ListView list = boxes.findViewById(R.id.lv_account_device_list);
		waitFor("the bound boxes", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
		return boxes;
	}

	private static View row(AccountBindActivity boxes, int id) {
		return ((ListView) boxes.findViewById(R.id.lv_account_device_list)).getChildAt(0).findViewById(id);
	}

	/** A finger put down on the row and lifted that much further right. */
	private static void touch(View row, float moved) {
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100 + moved, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog nextDialog(AlertDialog before) {
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cloudAccountLogsInOverHttpsToItsBoundBoxes() {
		AccountBindActivity boxes = boundBoxes();

		assertEquals("https", RequestParams.getScheme());
		assertEquals("family@mail.example", AppState.userProfile.getMail());
		assertEquals(1, ((ListView) boxes.findViewById(R.id.lv_account_device_list)).getCount());
		assertEquals("我家的AmazingBOX", ((TextView) row(boxes, R.id.tv_account_item_info)).getText().toString());
		assertEquals(boxes.getString(R.string.account_binded_info_bind),
				((TextView) boxes.findViewById(R.id.tv_bind_info)).getText().toString());
		assertEquals(boxes.getString(R.string.rebind), ((Button) boxes.findViewById(R.id.btn_account_bind)).getText());
	}

	@Test
	public void unknownAccountShowsTheServersText() {
		LoginActivity login = LoginJobTest.loginScreen();
		assertNull(cloudLogin(login, "nobody@mail.example", "cloud1234"));
		assertEquals("账号不存在", ((TextView) login.findViewById(R.id.tv_login_error_info)).getText().toString());
	}

	@Test
	public void openingABoundBoxLogsIntoItsMainMenu() {
		AccountBindActivity boxes = boundBoxes();
		touch(row(boxes, R.id.ll_account_item_root), 5);
		Intent[] menu = new Intent[1];
		waitFor("the main menu", () -> (menu[0] = shadowOf(boxes).getNextStartedActivity()) != null);

		assertEquals(MainMenuActivity.class.getName(), menu[0].getComponent().getClassName());
		assertEquals("admin", AppState.userName);
		assertTrue(AppState.sessionQuery.matches("\\?aboxid=" + SN + "&aboxsid=[0-9a-f]{32}"));
	}

	@Test
	public void bindingWithABoxUserOpensTheMainMenu() {
		AccountBindActivity boxes = boundBoxes();
		boxes.findViewById(R.id.btn_account_bind).performClick();
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) ((ViewGroup) bind.findViewById(android.R.id.custom)).getChildAt(0);
		((EditText) fields.getChildAt(0)).setText("xiaoming");
		((EditText) fields.getChildAt(1)).setText("xiaoming88");
		press(bind, DialogInterface.BUTTON_POSITIVE);
		AlertDialog bound = nextDialog(bind);
		assertEquals(boxes.getString(R.string.account_bind_success_message), shadowOf(bound).getMessage().toString());
		press(bound, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(MainMenuActivity.class.getName(), shadowOf(boxes).getNextStartedActivity().getComponent().getClassName());

		// the list now holds the box under that user
		showBoxes(null);
		assertEquals("2", ((NetworkDevice) AppState.getNetworkDevices().get(0)).getLocalUserId());
	}

	@Test
	public void bindDialogTellsEmptyFieldsAndAWrongPassword() {
		AccountBindActivity boxes = boundBoxes();
		boxes.findViewById(R.id.btn_account_bind).performClick();
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) ((ViewGroup) bind.findViewById(android.R.id.custom)).getChildAt(0);
		TextView error = (TextView) fields.getChildAt(2);
		String[][] cases = {{"", "", "请输入用户名"}, {"admin", "", "请输入密码"},
				{"admin", "admin0000", boxes.getString(R.string.login_user_error_info)}};
		for (String[] typed : cases) {
			((EditText) fields.getChildAt(0)).setText(typed[0]);
			((EditText) fields.getChildAt(1)).setText(typed[1]);
			press(bind, DialogInterface.BUTTON_POSITIVE);
			waitFor("the dialog's error", () -> error.getText().toString().equals(typed[2]));
			assertTrue(bind.isShowing());
		}
	}

	@Test
	public void unbindingAfterConfirmationReloadsTheList() {
		AccountBindActivity boxes = boundBoxes();
		touch(row(boxes, R.id.ll_account_item_root), 60);
		Button unbind = (Button) row(boxes, R.id.btn_account_unbind);
		assertEquals(View.VISIBLE, unbind.getVisibility());
		unbind.performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		ListView list = boxes.findViewById(R.id.lv_account_device_list);
		waitFor("the list again", () -> list.getCount() == 0);
		assertEquals(boxes.getString(R.string.account_binded_info_no_bind),
				((TextView) boxes.findViewById(R.id.tv_bind_info)).getText().toString());
		assertEquals(boxes.getString(R.string.bind), ((Button) boxes.findViewById(R.id.btn_account_bind)).getText());
		assertEquals(View.VISIBLE, boxes.findViewById(R.id.iv_account_no_device).getVisibility());
	}
}
