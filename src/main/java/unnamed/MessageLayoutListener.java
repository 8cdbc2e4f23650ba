/*
 * Centers the today circle vertically in the time title bar on each layout pass until the loaded
 * flag is set.
 */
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
		if (!MessageActivity.isLoaded(activity)) {
			// The height difference is halved with integer division: a 60-pixel bar and a 25-pixel
			// circle give (60 - 25) / 2 = 17 as the offset and top margin.
			MessageActivity.setOffset(activity, (MessageActivity.getTimeTitleLayout(activity).getHeight() - MessageActivity.getTodayCircle(activity)
					.getHeight()) / 2);
			MessageActivity.getTodayLayoutParams(activity).topMargin = MessageActivity.getOffset(activity);
		}
	}
}
