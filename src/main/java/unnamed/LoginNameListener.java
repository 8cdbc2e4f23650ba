package unnamed;

import com.dalnofen.abox.phone.activity.LoginActivity;

public class LoginNameListener implements AccountChangeListener {

	final LoginActivity activity;
	
	public LoginNameListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountSelected(AccountItem selectedItem, String name,
			int position) {

		// set the selected account name
		LoginActivity.setAccountName(activity, name);
	}

	@Override
	public void onAccountRemoved(String name) {
		// remove the unnecessary account name from accountSet
		LoginActivity.getAccountSet(activity).remove(name);
	}

}
