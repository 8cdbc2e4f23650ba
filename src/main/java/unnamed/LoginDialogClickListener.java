/*
 * Login button handler for the bind dialog: it clears the error text, saves the dialog in the
 * activity, hands it to DialogUtils.hideDialog and then checks the fields.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final AccountBindActivity activity;
	private final EditText nameField;
	private final EditText passwordField;

	public LoginDialogClickListener(AccountBindActivity activity, EditText nameField, EditText passwordField) {
		this.activity = activity;
		this.nameField = nameField;
		this.passwordField = passwordField;
	}

	public void onClick(DialogInterface dialog, int id) {
		AccountBindActivity.getDialogErrorText(activity).setText("");
		AccountBindActivity.setDialog(activity, dialog);
		DialogUtils.hideDialog(dialog);
		String userName = nameField.getText().toString();
		String userPassword = passwordField.getText().toString();
		// An empty name is reported first and an empty password second, each with a prompt to
		// enter it; only with both filled does doBind run with the typed values.
		if (userName.equals("")) {
			AccountBindActivity.getDialogErrorText(activity).setText("请输入用户名");
		} else
		if (userPassword.equals("")) {
			AccountBindActivity.getDialogErrorText(activity).setText("请输入密码");
		} else {
			AccountBindActivity.doBind(activity, userName, userPassword);
		}
	}
}
