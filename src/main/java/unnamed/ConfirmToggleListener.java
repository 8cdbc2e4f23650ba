package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Confirm listener that halts when built with true and reboots when built with false. The loading
 * dialog is shown first.
 */
public class ConfirmToggleListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    private final boolean enabled;
    public ConfirmToggleListener(final SettingActivity obj,
                                 final boolean val) {
        activity = obj;
        enabled = val;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        DialogUtils.showDialog(dialog);
        SettingActivity.getLoadingDialog(this.activity).showLoading(this.activity, "",
                this.activity.getResources().getString(R.string.WaitData));

        dialog.dismiss();
        if (this.enabled) {
            SystemControl.halt(SettingActivity.getUpdateCallback(this.activity));
        } else {
            SystemControl.reboot(SettingActivity.getUpdateCallback(this.activity));
        }
    }
}
