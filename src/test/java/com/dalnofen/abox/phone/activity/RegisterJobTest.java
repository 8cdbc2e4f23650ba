package com.dalnofen.abox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.BoxStandIn;
import unnamed.AppState;

/** Registering a cloud account with its auth code, from the login screen. */
public class RegisterJobTest extends BoxTestBase {

	/** Opens the register screen from the login screen and waits for its auth code picture. */
	private static LoginRegisterActivity registerScreen(LoginActivity login) {
		login.findViewById(R.id.tv_login_register).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
		ImageView code = register.findViewById(R.id.iv_register);
		waitFor("the auth code", () -> code.isEnabled() && code.getDrawable() != null);
		return register;
	}

	private static void type(LoginRegisterActivity register, String name, String password, String code) {
		((EditText) register.findViewById(R.id.et_register_username)).setText(name);
		((EditText) register.findViewById(R.id.et_register_password)).setText(password);
		((EditText) register.findViewById(R.id.et_register_auth_code)).setText(code);
		register.findViewById(R.id.btn_register_register).performClick();
	}

	private static AlertDialog answer() {
		waitFor("the answer", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void registeredAccountReturnsToTheLoginAndLogsIn() {
		LoginActivity login = LoginJobTest.loginScreen();
		LoginRegisterActivity register = registerScreen(login);
		ImageView code = register.findViewById(R.id.iv_register);
		String first = BoxStandIn.lastCaptchaWord();
		code.performClick();
		waitFor("a new auth code", () -> code.isEnabled() && !first.equals(BoxStandIn.lastCaptchaWord()));
		waitFor("its picture", () -> AppState.captchaInfo.getCaptchaImg().equals(code.getTag())
				&& code.getDrawable() != null);

		type(register, "13912345678", "newpass123", BoxStandIn.lastCaptchaWord());
		AlertDialog done = answer();
		assertEquals(register.getString(R.string.register_success_info), shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(561, shadowOf(register).getResultCode());
		shadowOf(login).receiveResult(new Intent(login, LoginRegisterActivity.class), 561,
				shadowOf(register).getResultIntent());

		EditText name = login.findViewById(R.id.et_login_username);
		assertEquals("13912345678", name.getText().toString());
		assertEquals(login.getString(R.string.login_accountname), name.getHint().toString());
		Intent boxes = LoginJobTest.logIn(login, "13912345678", "newpass123");
		assertEquals(AccountBindActivity.class.getName(), boxes.getComponent().getClassName());
	}

	@Test
	public void registerChecksItsFieldsAndTheAuthCode() {
		LoginRegisterActivity register = registerScreen(LoginJobTest.loginScreen());
		EditText name = register.findViewById(R.id.et_register_username);
		EditText password = register.findViewById(R.id.et_register_password);
		EditText code = register.findViewById(R.id.et_register_auth_code);
		String word = BoxStandIn.lastCaptchaWord();
		// empty fields shake, in order
		String[][] empty = {{"", "newpass123", word}, {"13912345678", "", word}, {"13912345678", "newpass123", ""}};
		EditText[] shaken = {name, password, code};
		for (int i = 0; i < empty.length; i++) {
			type(register, empty[i][0], empty[i][1], empty[i][2]);
			assertNotNull(shaken[i].getAnimation());
			shaken[i].clearAnimation();
		}
		// a name that isn't a host-like name, or a password outside 8-16 characters: nothing is sent
		type(register, "new@mail.example", "newpass123", word);
		type(register, "13912345678", "short1", word);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// a wrong auth code is refused by the account server
		type(register, "13912345678", "newpass123", word.equals("0000") ? "1111" : "0000");
		assertEquals("验证码错误", shadowOf(answer()).getMessage().toString());
	}
}
