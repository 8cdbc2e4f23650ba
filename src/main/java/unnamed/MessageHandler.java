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
		if (activity.getActivity() != null && !activity.getActivity().isFinishing()) {
			if (msg.what == 16716375) {
				activity.showLoading(false);
				activity.tlvMessageListView.stopRefresh();
				if (!"".equals(msg.obj)) {
					String alert = activity.getResources().getString(R.string.error_message_new_get) + activity.getResources().getString(R.string.CMERR001);
		    		DialogUtils2.showToast(activity.getApplicationContext(), alert);
				} else {
					activity.updateMessageList();
				}
			} else if(msg.what == 722451) {
				activity.todayLayoutParams.height = activity.selectedIndex;
				activity.todayCircle.setLayoutParams(activity.todayLayoutParams);
			}
		}
	}
	
}
