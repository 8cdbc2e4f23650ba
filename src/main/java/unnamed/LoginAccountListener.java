package unnamed;

import com.dalnofen.abox.phone.activity.LoginActivity;

import java.util.HashSet;
import java.util.Set;

public class LoginAccountListener implements AccountChangeListener {

	final LoginActivity activity;
	
	public LoginAccountListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountSelected(AccountItem selectedItem, String name,
			int position) {

		// set the selected user name
		activity.selectedUserName = name;
	}

	@Override
	public void onAccountRemoved(String name) {
		// remove the unnecessary username from usernameSet
		Set<String> set = new HashSet<String>();
		activity.usernameSet.remove(name);
		for (String i : activity.usernameSet) {
			set.add(i);
		}
		activity.usernameSet = set;

	}

}
