package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Confirm listener that starts unbinding the logged-in account's mail from the current mail.
 */
public class AccountUnbindListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    public AccountUnbindListener(final SettingActivity obj) {
        activity = obj;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        DialogUtils.showDialog(dialog);
        dialog.dismiss();
        // Shown before the request starts; SettingHandler dismisses it when any of its result
        // messages arrives.
        SettingActivity.getLoadingDialog(this.activity).showLoading(this.activity, "",
                this.activity.getResources().getString(R.string.WaitData));
        ServerUrls.setLegacyBaseUrl("accounts.device-cloud.example");

        final String mail = AppState.userProfile.getMail();
        final String currMail = AppState.currentMail;

        CloudAccountTasks.unbindAccount(
                SettingActivity.getUpdateCallback(this.activity), mail,
                currMail);
    }
}
