package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.SmokeEyeActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

/**
 * Handles three codes for the smoke sensor: 65057 leads to a property fetch, 65042 carries
 * properties, and 65044 follows a method call.
 */
public class SmokeEyeHandler extends Handler {
    final SmokeEyeActivity activity;
    public SmokeEyeHandler(final SmokeEyeActivity obj) {
        activity = obj;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (SmokeEyeActivity.getActivity(this.activity) == null
                || SmokeEyeActivity.getActivity(this.activity).isFinishing()) {
            return;
        }
        
        if (msg.what == 65057) {
            // When out of date, only the dialog closes and nothing more is requested.
            if (SmokeEyeActivity.isOutOfDate(this.activity)) {
                SmokeEyeActivity.getLoadingDialog(this.activity).dismiss();
            } else {
                if (!"".equals(msg.obj)) {
                    SmokeEyeActivity.getLoadingDialog(this.activity).dismiss();
                    SmokeEyeActivity.invokeShowErrorDialog(this.activity);
                } else {
                    // The loading dialog stays open; the 65042 branch closes it.
                    AboxApi.fetchByName(SmokeEyeActivity.getCallback(this.activity), SmokeEyeActivity.getId(this.activity));
                }
            }
        } else if (msg.what == 65042) {
            if (!"".equals(msg.obj)) {
                SmokeEyeActivity.getLoadingDialog(this.activity).dismiss();
                SmokeEyeActivity.invokeShowErrorDialog(this.activity);
            } else {
                // Ids "1", "2" and "3" map to the current, stored and set ppm. Other ids are
                // ignored, and a later duplicate id overwrites an earlier one.
                final ArrayList<SettingItem> properties = (ArrayList<SettingItem>) AppState.getSettingItems();

                for (SettingItem property : properties) {
                    if ("1".equals(property.getId())) {
                        SmokeEyeActivity.setCurrentPpm(this.activity, property.getValue());
                    } else if ("2".equals(property.getId())) {
                        SmokeEyeActivity.setStoredPpm(this.activity, property.getValue());
                    } else if ("3".equals(property.getId())) {
                        SmokeEyeActivity.setPpmSetting(this.activity, property.getValue());
                    }
                }
                // Refreshes before dismissing, so the new values are on screen when the dialog
                // closes.
                SmokeEyeActivity.refresh(this.activity);
                SmokeEyeActivity.getLoadingDialog(this.activity).dismiss();
            }
        } else if (msg.what == 65044) {
            if (!"".equals(msg.obj)) {
                SmokeEyeActivity.getLoadingDialog(this.activity).dismiss();
                String errMsg = this.activity.getResources().getString(
                        R.string.device_err_zigbee_method)
                        + this.activity.getResources().getString(R.string.CMERR002);
                Toast.makeText(SmokeEyeActivity.getActivity(this.activity), errMsg, Toast.LENGTH_SHORT).show();
            } else {
                // After a successful method call, the data is requested again.
                SmokeEyeActivity.invokeRequestData(this.activity);
            }
        }
    }
}
