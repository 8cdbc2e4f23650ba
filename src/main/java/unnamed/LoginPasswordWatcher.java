package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalnofen.abox.phone.activity.LoginActivity;

/** Marks the password as typed anew, so the stored auto-login hash is not used. */
public class LoginPasswordWatcher implements TextWatcher {

	final LoginActivity activity;

	public LoginPasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		LoginActivity.setPwdChange(activity, true);
	}
}
