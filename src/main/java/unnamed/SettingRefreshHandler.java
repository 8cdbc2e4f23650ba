package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.SettingActivity;

/**
 * Handler that runs a location update on message 65058. Other codes are ignored, as are all
 * messages once the activity is finishing or gone.
 */
public class SettingRefreshHandler extends Handler {
    final SettingActivity activity;
    public SettingRefreshHandler(final SettingActivity obj) {
        activity = obj;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (SettingActivity.getActivity(this.activity) == null
                || SettingActivity.getActivity(this.activity).isFinishing()) {
            return;
        }
        
        if (msg.what == 65058) {
            SettingActivity.runUpdateLocation(this.activity);
        }
    }
}
