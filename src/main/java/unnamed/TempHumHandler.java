/*
 * Reacts to request results posted for TempHumActivity, choosing by msg.what among 65057, 65042
 * and 65044 and ignoring other codes. In each case an obj equal to "" counts as success, and
 * anything else, null included, as failure, which stops loading and shows an error dialog or
 * toast. Success either starts the next request or binds or resets the pages chosen by the
 * activity's last value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.TempHumActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class TempHumHandler extends Handler {

    final TempHumActivity activity;

    public TempHumHandler(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages arriving once the activity is finishing are dropped, so no dialog is shown on a
        // closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == 65057) {
            // an empty result means success: go on with the property request
            if (!"".equals(msg.obj)) {
                activity.setLoading(false);
				DialogUtils.showAlertWithResMessage(R.string.error_zigbee_property, R.string.error_zigbee_property_failed, activity);
            } else {
                TempHumActivity.invokeRequestDeviceProperty(activity);
            }

        } else if (msg.what == 65042) {

            // Loading ends here on both outcomes, before the result is checked.
            activity.setLoading(false);
            if (!"".equals(msg.obj)) {
				DialogUtils.showAlertWithResMessage(R.string.error_zigbee_property, R.string.error_zigbee_property_failed, activity);
            } else {
                // Replaces the "- - -" placeholder in the label with AppState.placeholderText
                // before showing it.
                String timeLabel = TempHumActivity.getUpdateTimeLabel(activity).replace("- - -", AppState.placeholderText);
                TempHumActivity.getUpdateTimeText(activity).setText(timeLabel);

                // Pages are bound only when there are setting items; with none, only the time
                // label changes.
                if (AppState.getSettingItems() != null && AppState.getSettingItems().size() != 0) {
                    // Last value 0 binds both pages, 1 only page 0, 2 only page 1; any other value
                    // binds neither.
                    if (TempHumActivity.getLastValue(activity) == 0) {
                        ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(0)).bindData(msg.what, msg.obj);
                        ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(1)).bindData(msg.what, msg.obj);
                    } else if (1 == TempHumActivity.getLastValue(activity)) {
                        ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(0)).bindData(msg.what, msg.obj);
                    } else if (2 == TempHumActivity.getLastValue(activity)) {
                        ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(1)).bindData(msg.what, msg.obj);

                    }
                }

            }
        } else if (msg.what == 65044) {

            // The toast text is the temperature property text followed by the CMERR003 string.
            if (!"".equals(msg.obj)) {
                activity.setLoading(false);
                String message = TempHumActivity.getTemperatureProperty(activity) + activity
                        .getResources().getString(R.string.CMERR003);
                DialogUtils2.showToast(activity, message);
            } else {
                // The same 0, 1, 2 choice of pages as above, here resetting their views before
                // invokeRequestHistory runs.
                if (TempHumActivity.getLastValue(activity) == 0) {
                    ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(0))
                            .resetView();
                    ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(1))
                            .resetView();
                } else if (1 == TempHumActivity.getLastValue(activity)) {
                    ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(0))
                            .resetView();
                } else if (2 == TempHumActivity.getLastValue(activity)) {
                    ((TempHumFragmentBase) TempHumActivity.getPages(activity).get(1))
                            .resetView();

                }
                TempHumActivity.invokeRequestHistory(activity);
            }

        }

    }

}
