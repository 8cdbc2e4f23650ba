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
		if (s.toString().length() == 0) {
			activity.passwordIcon.setVisibility(View.INVISIBLE);
		} else {
			activity.passwordIcon.setVisibility(View.VISIBLE);
			if (!activity.isValidPassword(s.toString())) {
				activity.passwordIcon.setSelected(false);
				activity.validPassword = false;
			} else {
				activity.passwordIcon.setSelected(true);
				activity.validPassword = true;
			}
		} 
	}
	
}
