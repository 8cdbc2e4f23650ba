/*
 * Validates the user name field as the user types, using InputValidator.isValidHost, and reflects
 * the result in an indicator icon and the activity's username-valid flag.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalnofen.abox.phone.activity.LoginRegisterActivity;

public class RegisterPhoneWatcher implements TextWatcher {

	final LoginRegisterActivity activity;
	
	public RegisterPhoneWatcher(LoginRegisterActivity activity) {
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
		// Empty text only hides the icon; the valid flag keeps its previous value.
		if (s.toString().length() == 0) {
			LoginRegisterActivity.getUsernameIcon(activity).setVisibility(View.INVISIBLE);
		} else {
			LoginRegisterActivity.getUsernameIcon(activity).setVisibility(View.VISIBLE);
			// Text rejected by isValidHost leaves the icon unselected and the flag false; accepted
			// text selects the icon and sets the flag true.
			if (!InputValidator.isValidHost(s.toString())) {
				LoginRegisterActivity.getUsernameIcon(activity).setSelected(false);
				LoginRegisterActivity.setUsernameValid(activity, false);
			} else {
				LoginRegisterActivity.getUsernameIcon(activity).setSelected(true);
				LoginRegisterActivity.setUsernameValid(activity, true);
			}
		} 
	}
	
}
