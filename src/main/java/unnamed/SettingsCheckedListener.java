package unnamed;

import android.util.Log;
import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;
import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Checked listener shared by the settings toggles and dispatched on the view id. Each case updates
 * AppState and saves.
 */
public class SettingsCheckedListener implements
        CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;
    public SettingsCheckedListener(final SettingActivity obj) {
        activity = obj;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.tg_setting_wifi: {
            AppState.wifiOnly = isChecked;
            FileUtils.saveSettings();
            break;
        }
        case R.id.tg_setting_notice: {
            AppState.noticeEnabled = isChecked;
            FileUtils.saveSettings();
            break;
        }
        case R.id.tg_setting_notification: {
            // Reads the old value before the assignment below, so a location update runs only on a
            // false-to-true change.
            if (isChecked && !AppState.notificationEnabled) {
                SettingActivity.runUpdateLocation(this.activity);
            }

            AppState.notificationEnabled = isChecked;
            FileUtils.saveSettings();
            break;
        }
        case R.id.tg_push: {
            // Resets the tick counter that StatusPollingRunnable uses for its timeout.
            SettingActivity.setState(this.activity, 0);

            // a programmatic change only re-arms the flag
            if (!SettingActivity.isPushEnabled(this.activity)) {
                SettingActivity.setPushEnabled(this.activity, true);

                break;
            }
            
            Log.e("@@@", "DSFDSFDFS");
            // Cleared so that a toggle reverted on timeout only re-arms the flag.
            SettingActivity.setPushEnabled(this.activity, false);

            if (SettingActivity.getLoadingDialog(this.activity) != null) {
                SettingActivity.getLoadingDialog(this.activity).showLoading(this.activity, "",
                        this.activity.getResources().getString(R.string.WaitData));
            }
            FileUtils.savePref(this.activity.getApplicationContext(), "push_flag",
                    isChecked ? "1" : "0");
            // Cleared before start or stop, so the poller waits for a fresh response.
            AppState.pushResponded = false;

            if (isChecked) {
                PushManager.startWork(this.activity.getApplicationContext(),
                        0,
                        PushUtils.getMetaData(this.activity, "api_key"));
            } else {
                PushUtils.stopPush(this
                        .activity.getApplicationContext());
            }

            // Runs the timeout runnable at once, which starts the polling.
            SettingActivity.getHandler(this.activity).post(SettingActivity.getTimeoutRunnable(this.activity));

            break;
        }
        default:
            break;
        }
    }

}
