package unnamed;

import android.view.View;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * One toggle drives all four upload flags (contacts, SMS, call log, photos), each stored as "1" or
 * "0".
 */
public class SyncToggleListener implements View.OnClickListener {
    final SettingActivity activity;
    
    public SyncToggleListener(final SettingActivity obj) {
        activity = obj;
    }
    
    @Override
    public void onClick(final View view) {
        final ToggleButton toggleButton = (ToggleButton) view;
        final boolean checked = toggleButton.isChecked();
        AppState.uploadEnabled = checked;
        FileUtils.savePref(SettingActivity.getActivity(this.activity), "mUploadContact", checked ? "1"
                : "0");
        FileUtils.savePref(SettingActivity.getActivity(this.activity), "mUploadSMS", checked ? "1" : "0");
        FileUtils.savePref(SettingActivity.getActivity(this.activity), "mUploadCallLog", checked ? "1"
                : "0");
        FileUtils.savePref(SettingActivity.getActivity(this.activity), "mUploadPHOTO", checked ? "1"
                : "0");
        // Saved once, after all four values are written.
        FileUtils.saveSettings();
        // The notice toast appears only when switching on.
        if (checked) {
            DialogUtils2.showToast(this.activity, R.string.setting_syn_notice);
        }
    }
}
