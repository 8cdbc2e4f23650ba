package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Handles the learned-buttons reply of the learn tab: the wait dialog closes, then an error shows
 * an alert and success marks the learned slots.
 */
class LearnTabHandler extends Handler {
	final LearnTab owner;

	LearnTabHandler(LearnTab owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (owner.activity == null || owner.activity.isFinishing()) {
			return;
		}

		if (msg.what == 16716361) {
			owner.activity.showWaitDialog(false);

			if (!"".equals(msg.obj)) {
				DialogUtils.showAlertWithResMessage(R.string.error_zigbee_property,
						R.string.error_zigbee_property_failed, owner.activity);
			} else {
				owner.updateItems();
			}
		}
	}
}
