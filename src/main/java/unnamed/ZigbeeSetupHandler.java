/*
 * Handles zigbee property replies for LearnTab while the activity exists, is not finishing and is
 * in study state 2. The wait dialog is closed either way. A non-empty result shows a fixed failure
 * alert, and an empty one asks the tab to refresh its items.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class ZigbeeSetupHandler extends Handler {
    final LearnTab tab;

    ZigbeeSetupHandler(LearnTab learnTab) {
        this.tab = learnTab;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (tab.activity != null && !tab.activity.isFinishing()) {
            int state = tab.activity.getStudyState();
            if (state == 2) {
                // zigbee property call finished
                if (msg.what == 16716361) {
                    tab.activity.showWaitDialog(false);

                    // The reply text is not shown, only fixed resource strings.
                    if (!"".equals(msg.obj)) {
                        DialogUtils.showAlertWithResMessage(
                                R.string.error_zigbee_property,
                                R.string.error_zigbee_property_failed,
                                tab.activity);
                    } else {
                        // Items are refreshed only after a successful reply.
                        tab.updateItems();
                    }
                }
            }
        }
    }
}
