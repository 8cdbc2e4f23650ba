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
		activity.selectedAccountName = name;
	}

	@Override
	public void onAccountRemoved(String name) {
		// remove the unnecessary account name from accountSet
		activity.accountSet.remove(name);
	}

}
