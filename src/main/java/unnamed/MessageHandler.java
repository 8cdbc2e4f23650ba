/*
 * Handles message-screen results on the handler's thread, but only while the activity is alive and
 * not finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.MessageActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class MessageHandler extends Handler {

	final MessageActivity activity;
	
	public MessageHandler(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (MessageActivity.getActivity(activity) != null && !MessageActivity.getActivity(activity).isFinishing()) {
			// After a fetch (what 16716375), the loading indicator and pull refresh are stopped
			// first. A non-empty error code then gives a toast, and an empty one refreshes the
			// list.
			if (msg.what == 16716375) {
				activity.showLoading(false);
				MessageActivity.getRefreshableView(activity).stopRefresh();
				if (!"".equals(msg.obj)) {
					String alert = activity.getResources().getString(R.string.error_message_new_get) + activity.getResources().getString(R.string.CMERR001);
		    		DialogUtils2.showToast(activity.getApplicationContext(), alert);
				} else {
					MessageActivity.updateMessageList(activity);
				}
			} else if(msg.what == 722451) {
				// What 722451 sets the today circle's height to the stored selected index, which
				// MessageSizeListener fills with the circle's measured height.
				MessageActivity.getTodayLayoutParams(activity).height = MessageActivity.getSelectedIndex(activity);
				MessageActivity.getTodayCircle(activity).setLayoutParams(MessageActivity.getTodayLayoutParams(activity));
			}
		}
	}
	
}
