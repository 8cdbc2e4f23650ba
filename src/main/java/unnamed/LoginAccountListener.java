/*
 * Reacts to choices in the username account list. Selecting an entry stores it as the login user
 * name, and removing one drops it from the activity's username set.
 */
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
		LoginActivity.setUserName(activity, name);
	}

	@Override
	public void onAccountRemoved(String name) {
		// remove the unnecessary username from usernameSet
		Set<String> set = new HashSet<String>();
		// After the removal, the remaining names are copied into a new HashSet that replaces the
		// activity's set, so the activity ends up holding a different set object than before.
		LoginActivity.getUsernameSet(activity).remove(name);
		for (String i : LoginActivity.getUsernameSet(activity)) {
			set.add(i);
		}
		LoginActivity.setUsernameSet(activity, set);

	}

}
