/*
 * Records the today circle's measured height as the selected index on the first layout pass, then
 * sets the loaded flag. After that, later passes here and in MessageLayoutListener stop updating.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessageSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final MessageActivity activity;
	
	public MessageSizeListener(MessageActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		if (!MessageActivity.isLoaded(activity)) {
			MessageActivity.setSelectedIndex(activity, MessageActivity.getTodayCircle(activity).getHeight());
			MessageActivity.setLoaded(activity, true);
		}
	}
}
