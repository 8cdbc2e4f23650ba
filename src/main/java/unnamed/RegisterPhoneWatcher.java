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
		if (s.toString().length() == 0) {
			activity.usernameIcon.setVisibility(View.INVISIBLE);
		} else {
			activity.usernameIcon.setVisibility(View.VISIBLE);
			if (!InputValidator.isValidHost(s.toString())) {
				activity.usernameIcon.setSelected(false);
				activity.validUsername = false;
			} else {
				activity.usernameIcon.setSelected(true);
				activity.validUsername = true;
			}
		} 
	}
	
}
