package unnamed;

import com.dalnofen.abox.phone.activity.SettingActivity;

/**
 * Polls once a second for a push-service response after the push toggle changes.
 */
public class StatusPollingRunnable implements Runnable {
    final SettingActivity activity;
    public StatusPollingRunnable(final SettingActivity obj) {
        activity = obj;
    }

    @Override
    public void run() {
        if (AppState.pushResponded) {
            SettingActivity.setPushEnabled(this.activity, true);
            SettingActivity.getLoadingDialog(this.activity).dismiss();
            SettingActivity.getHandler(this.activity).removeCallbacks(SettingActivity.getTimeoutRunnable(this.activity));
        } else {
            // give up after about 15 seconds of polling
            if (SettingActivity.getState(this.activity) > 15) {
                SettingActivity.getLoadingDialog(this.activity).dismiss();
                SettingActivity.getHandler(this.activity).removeCallbacks(SettingActivity.getTimeoutRunnable(this.activity));
                SettingActivity.promptPushFailed(this.activity);
                // Flips the toggle back. pushEnabled is still false here, so the listener only
                // re-arms the flag and sends no new request.
                SettingActivity.getPushToggle(this.activity).setChecked(SettingActivity.getPushToggle(this.activity).isChecked() ? false : true);
            } else {
                // The toggle listener resets the counter to 0, so timeout comes on the 17th run,
                // at state 16, after about 16 seconds.
                SettingActivity.setState(this.activity, SettingActivity.getState(this.activity) + 1);
                SettingActivity.getHandler(this.activity).postDelayed(this, 1000);
            }
        }
    }
}
