/*
 * Prepares the message filter panel once after layout. It halves the panel's width, animates its x
 * position from 0 to twice that half width, and enables the filter layout.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessageLayoutSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MessageActivity activity;
	
	public MessageLayoutSetupListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The filter-shown flag makes this run once per clear state; without it, every layout pass
		// would halve the width again.
		if (!MessageActivity.isFilterShown(activity)) {
			MessageActivity.setSlideWidth(activity, MessageActivity.getFilterPanel(activity).getWidth() / 2);
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					MessageActivity.getSlideWidth(activity), MessageActivity.getFilterPanel(activity).getHeight());
			MessageActivity.getFilterPanel(activity).setLayoutParams(param);

			MessageActivity.setFilterShown(activity, true);
			
			// The end x is twice the half width. For example, a 301-pixel panel gives a half width
			// of 150 and ends at x 300 because of integer division.
			AnimationUtil.animateProperty(MessageActivity.getFilterPanel(activity), "x", 0.0F, MessageActivity.getSlideWidth(activity) * 2);
			MessageActivity.getFilterLayout(activity).setEnabled(true);
		}
	}
	
}
