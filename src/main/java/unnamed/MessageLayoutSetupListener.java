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
		if (!activity.filterShown) {
			activity.slideWidth = activity.filterPanel.getWidth() / 2;
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					activity.slideWidth, activity.filterPanel.getHeight());
			activity.filterPanel.setLayoutParams(param);

			activity.filterShown = true;
			
			AnimationUtil.animateProperty(activity.filterPanel, "x", 0.0F, activity.slideWidth * 2);
			activity.timeFilterLayout.setEnabled(true);
		}
	}
	
}
