/*
 * Handles registration-screen results by msg.what, reading the server's error code from msg.obj.
 * The empty string means success, "error" gives a toast, and any other text is shown in an error
 * dialog. What 16716387 and 16716388 are handled identically and load the captcha image; 16716389
 * is the registration result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.LoginRegisterActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class RegisterHandler extends Handler {

	final LoginRegisterActivity activity;
	
	public RegisterHandler(LoginRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results are ignored once the activity is finishing, so no toast or dialog is shown over
		// a closing screen.
		if (activity != null && !activity.isFinishing()) {
			if(msg.what == 16716387) {
				activity.showLoading(false);
				// The register icon is re-enabled before the result is checked, so it is usable
				// again whatever the outcome.
				LoginRegisterActivity.getRegisterIcon(activity).setEnabled(true);
				
				if (!"".equals(msg.obj)) {
					if ("error".equals(msg.obj)) {
						String alert = activity.getResources().getString(R.string.register_err_get_auth_code);
						Toast.makeText(activity, alert, Toast.LENGTH_SHORT).show();
					} else {
						LoginRegisterActivity.showErrorDialog(activity, R.string.dialog_title_error, msg.obj.toString());
					}
				} else {
					// On success, the captcha image from AppState.captchaInfo is displayed into
					// the register icon view.
					LoginRegisterActivity.getAuthCodeView(activity).displayImage(LoginRegisterActivity.getRegisterIcon(activity), AppState.captchaInfo.getCaptchaImg());
				}
			} else if(msg.what == 16716388) {
				activity.showLoading(false);
				LoginRegisterActivity.getRegisterIcon(activity).setEnabled(true);
				
				if (!"".equals(msg.obj)) {
					if ("error".equals(msg.obj)) {
						String alert = activity.getResources().getString(R.string.register_err_get_auth_code);
						Toast.makeText(activity, alert, Toast.LENGTH_SHORT).show();
					} else {
						LoginRegisterActivity.showErrorDialog(activity, R.string.dialog_title_error, msg.obj.toString());
					}
				} else {
					LoginRegisterActivity.getAuthCodeView(activity).displayImage(LoginRegisterActivity.getRegisterIcon(activity), AppState.captchaInfo.getCaptchaImg());
				}
			} else if(msg.what == 16716389) {
				// Unlike the two captcha branches, this one does not re-enable the register icon;
				// success opens the notice dialog.
				activity.showLoading(false);
				
				if (!"".equals(msg.obj)) {
					if ("error".equals(msg.obj)) {
						String alert = activity.getResources().getString(R.string.register_err_register);
						Toast.makeText(activity, alert, Toast.LENGTH_SHORT).show();
					} else {
						LoginRegisterActivity.showErrorDialog(activity, R.string.dialog_title_error, msg.obj.toString());
					}
				} else {
					LoginRegisterActivity.showNoticeDialog(activity, R.string.register_success_title, activity.getResources().getString(R.string.register_success_info));
				}
			}
		}
	}
	
}
