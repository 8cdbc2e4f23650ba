package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BoxStandIn;
import unnamed.AppState;
import unnamed.FileUtils;
import unnamed.RequestParams;

/** The box user's login: checks, firmware minimum, wrong passwords, remembered users, auto-login. */
public class LoginJobTest extends BoxTestBase {

	@Before
	public void boxAnsweredAtStart() {
		// as the start's box probe leaves them when the box answers
		AppState.domainCheckOk = true;
	}

	static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types and clicks as the user does; the screen that opens, or null once the form is back. */
	static Intent logIn(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_login_username)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		Intent[] next = new Intent[1];
		waitFor("the login's answer", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
				|| login.findViewById(R.id.btn_login).isEnabled());
		return next[0];
	}

	static void haltBox() throws Exception {
		HttpURLConnection halt = (HttpURLConnection) new URL("http://server.example/abox/index.php/business/abox/halt")
				.openConnection();
		halt.setRequestMethod("POST");
		assertEquals(200, halt.getResponseCode());
	}

	@Test
	public void boxUserLogsInToTheMainMenu() {
		Intent menu = logIn(loginScreen(), "admin", "admin1234");

		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("1", AppState.userId);
		assertEquals("admin", AppState.userName);
		assertEquals("A", AppState.role);
		assertTrue(new File(FileUtils.getImagePath(), AppState.photoFileName).length() > 0);
		assertFalse(AppState.sessionCookie.isEmpty());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("USERNAME", 0);
		assertEquals("admin", prefs.getString("user_name", ""));
		assertEquals(Collections.singleton("admin"), prefs.getStringSet("user_list", null));
		// push never set counts as on: the login binds it, so the next login sends the push id
		waitFor("the push bind",
				() -> FileUtils.getString(RuntimeEnvironment.getApplication(), "pushUserId").matches("\\d+"));
	}

	@Test
	public void badNameOrPasswordShakesItsField() {
		LoginActivity login = loginScreen();
		EditText name = login.findViewById(R.id.et_login_username);
		EditText password = login.findViewById(R.id.et_password);
		String tooLong = String.join("", Collections.nCopies(101, "a"));
		String[][] cases = {{"", "admin1234"}, {"管理员", "admin1234"}, {"admin", ""}, {"admin", tooLong}};
		for (String[] typed : cases) {
			name.setText(typed[0]);
			password.setText(typed[1]);
			login.findViewById(R.id.btn_login).performClick();
			EditText bad = typed[1].equals("admin1234") ? name : password;
			assertSame(LoginActivity.getShakeAnimation(login), bad.getAnimation());
			assertTrue(login.findViewById(R.id.btn_login).isEnabled());
			bad.clearAnimation();
		}
	}

	@Test
	public void wrongPasswordsShowTheErrorAndTheTriesLeft() {
		LoginActivity login = loginScreen();
		TextView error = login.findViewById(R.id.tv_login_error_info);
		String[] toasts = {null, login.getString(R.string.login_last_2), login.getString(R.string.login_last_1),
				login.getString(R.string.login_last)};
		for (int tries = 1; tries <= 10; tries++) {
			assertNull(logIn(login, "xiaoming", "xiaoming99"));
			assertEquals(login.getString(R.string.login_user_error_info), error.getText().toString());
			assertEquals(toasts[Math.max(0, tries - 7)], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void firmwareBelowTheMinimumOrNoAnswerStopsTheLogin() throws Exception {
		BoxStandIn.setFirmwareVersion("0.8.7a");
		LoginActivity login = loginScreen();
		((EditText) login.findViewById(R.id.et_login_username)).setText("admin");
		((EditText) login.findViewById(R.id.et_password)).setText("admin1234");
		login.findViewById(R.id.btn_login).performClick();
		waitFor("the version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog tooOld = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.prelogin_version_info), shadowOf(tooOld).getMessage().toString());
		assertNull(shadowOf(login).getNextStartedActivity());

		// older in its second part, though newer in its third
		BoxStandIn.setFirmwareVersion("0.7.9a");
		LoginActivity older = loginScreen();
		((EditText) older.findViewById(R.id.et_login_username)).setText("admin");
		((EditText) older.findViewById(R.id.et_password)).setText("admin1234");
		older.findViewById(R.id.btn_login).performClick();
		waitFor("the version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != tooOld);
		assertEquals(older.getString(R.string.prelogin_version_info),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(older).getNextStartedActivity());

		haltBox();
		LoginActivity again = loginScreen();
		((EditText) again.findViewById(R.id.et_login_username)).setText("admin");
		((EditText) again.findViewById(R.id.et_password)).setText("admin1234");
		again.findViewById(R.id.btn_login).performClick();
		waitFor("the firmware error", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(again.getString(R.string.error_device_version) + again.getString(R.string.CMERR001),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void rememberedUsersArePickedAndRemovedInThePopup() {
		assertNotNull(logIn(loginScreen(), "admin", "admin1234"));
		assertNotNull(logIn(loginScreen(), "xiaoming", "xiaoming88"));
		LoginActivity login = loginScreen();
		EditText name = login.findViewById(R.id.et_login_username);
		assertEquals("xiaoming", name.getText().toString());
		// no account is remembered: the account mode shows no arrow, the box mode shows it again
		login.findViewById(R.id.ll_login_account_check).performClick();
		assertEquals(View.INVISIBLE, login.findViewById(R.id.ll_login_pull_dialog).getVisibility());
		login.findViewById(R.id.ll_login_account_check).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_pull_dialog).getVisibility());

		login.findViewById(R.id.ll_login_pull_dialog).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView names = (ListView) popup.getContentView();
		assertEquals(2, names.getCount());
		int admin = names.getItemAtPosition(0).equals("admin") ? 0 : 1;
		names.performItemClick(null, admin, 0);
		assertEquals("admin", name.getText().toString());
		assertFalse(popup.isShowing());

		ViewGroup xiaomingRow = (ViewGroup) names.getAdapter().getView(1 - admin, null, names);
		xiaomingRow.getChildAt(1).performClick();
		assertEquals(1, names.getCount());
		assertNotNull(logIn(login, "admin", "admin1234"));
		assertEquals(Collections.singleton("admin"),
				login.getSharedPreferences("USERNAME", 0).getStringSet("user_list", null));
	}

	@Test
	public void autoLoginLogsInAgainOnTheNextStart() {
		LoginActivity first = loginScreen();
		first.findViewById(R.id.ll_login_auto_check).performClick();
		assertNotNull(logIn(first, "xiaoming", "xiaoming88"));
		AppState.userName = "";

		LoginActivity next = loginScreen();
		Intent[] menu = new Intent[1];
		waitFor("the automatic login", () -> (menu[0] = shadowOf(next).getNextStartedActivity()) != null);
		assertEquals(MainMenuActivity.class.getName(), menu[0].getComponent().getClassName());
		assertEquals("xiaoming", AppState.userName);
	}

	@Test
	public void boxNotAnsweringAtStartLeavesOnlyTheAccountLogin() throws Exception {
		haltBox();
		PreLoginActivity start = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor("the login screen", () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("https", RequestParams.getScheme());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.iv_login_account_check).getVisibility());
		assertFalse(login.findViewById(R.id.ll_login_account_check).isEnabled());
		assertEquals(login.getString(R.string.login_accountname),
				((EditText) login.findViewById(R.id.et_login_username)).getHint().toString());
	}
}
