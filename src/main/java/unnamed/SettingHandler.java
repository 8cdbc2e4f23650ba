package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

/**
 * Main-thread handler for results of settings requests. In each result, "error" means a fixed
 * toast, any other non-empty text goes to an error dialog, and an empty string means success.
 */
public class SettingHandler extends Handler {
    final SettingActivity activity;
    public SettingHandler(final SettingActivity obj) {
        activity = obj;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity is gone or finishing are dropped, so no toast or
        // dialog is shown on a closing screen.
        if (SettingActivity.getActivity(this.activity) == null
                || SettingActivity.getActivity(this.activity).isFinishing()) {
            return;
        }

        if (msg.what == 722451) {
            // Every handled code dismisses the loading dialog first.
            SettingActivity.getLoadingDialog(this.activity).dismiss();

            // While an update is running, a new version check is refused with a toast.
            if (SettingActivity.isUpdating(this.activity)) {
                String reason = this.activity.getResources().getString(
                        R.string.error_new_version)
                        + this.activity.getResources()
                                .getString(R.string.CMERR001);
                DialogUtils2.showToast(SettingActivity.getActivity(this.activity), reason);
            } else {
                SettingActivity.runCheckVersion(this.activity);
            }
        } else if (msg.what == 16716385) {
            SettingActivity.getLoadingDialog(this.activity).dismiss();
            if ("error".equals(msg.obj)) {
                Toast.makeText(SettingActivity.getActivity(this.activity),
                        R.string.account_unbind_error, Toast.LENGTH_LONG).show();
            } else if (!"".equals(msg.obj)) {
                DialogUtils2.showErrorDialog(SettingActivity.getActivity(this.activity), "" + msg.obj);
            } else {
                // logout function
                SettingActivity.runLogout(this.activity);
            }
        } else if (msg.what == 16716390) {
            SettingActivity.getLoadingDialog(this.activity).dismiss();
            
            if ("error".equals(msg.obj)) {
                Toast.makeText(SettingActivity.getActivity(this.activity),
                        R.string.setting_off_error, Toast.LENGTH_LONG).show();
            } else if (!"".equals(msg.obj)) {
                DialogUtils2.showErrorDialog(SettingActivity.getActivity(this.activity), "" + msg.obj);
            } else {
                // A successful power-off request exits the whole app.
                ExitApplication.getInstance().exitApp();
            }
        } else if (msg.what == 16716391) {
            SettingActivity.getLoadingDialog(this.activity).dismiss();
            if ("error".equals(msg.obj)) {
                Toast.makeText(SettingActivity.getActivity(this.activity),
                        R.string.setting_reset_error, Toast.LENGTH_LONG).show();
            } else if (!"".equals(msg.obj)) {
                DialogUtils2.showErrorDialog(SettingActivity.getActivity(this.activity), "" + msg.obj);
            } else {
                // A successful reset also exits the whole app.
                ExitApplication.getInstance().exitApp();
            }
        }
    }
}
