/*
 * Tracks whether the password field is valid as the user types, updating both an indicator icon
 * and the activity's password-valid flag.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalnofen.abox.phone.activity.LoginRegisterActivity;

public class RegisterCodeWatcher implements TextWatcher {

	final LoginRegisterActivity activity;
	
	public RegisterCodeWatcher(LoginRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text hides the icon but leaves the valid flag untouched, so the flag keeps
		// whatever value the last non-empty text produced.
		if (s.toString().length() == 0) {
			LoginRegisterActivity.getPasswordIcon(activity).setVisibility(View.INVISIBLE);
		} else {
			LoginRegisterActivity.getPasswordIcon(activity).setVisibility(View.VISIBLE);
			// The icon's selected state mirrors the flag: selected and valid when isValidPassword
			// accepts the text, unselected and invalid otherwise.
			if (!LoginRegisterActivity.isValidPassword(activity, s.toString())) {
				LoginRegisterActivity.getPasswordIcon(activity).setSelected(false);
				LoginRegisterActivity.setPasswordValid(activity, false);
			} else {
				LoginRegisterActivity.getPasswordIcon(activity).setSelected(true);
				LoginRegisterActivity.setPasswordValid(activity, true);
			}
		} 
	}
	
}
