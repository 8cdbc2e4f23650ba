package unnamed;

import android.view.ViewTreeObserver;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessageLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final MessageActivity activity;
	
	public MessageLayoutListener(MessageActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		if (!activity.loaded) {
			activity.offset = (activity.timeTitleLayout.getHeight() - activity.todayCircle
					.getHeight()) / 2;
			activity.todayLayoutParams.topMargin = activity.offset;
		}
	}
}
