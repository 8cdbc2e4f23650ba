package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dalnofen.abox.phone.widget.ScrollBarView;

/**
 * Hides the time badge once its exit animation has run.
 */
public class ScrollBarAnimationListener implements Animation.AnimationListener {
	final ScrollBarView view;

	public ScrollBarAnimationListener(ScrollBarView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ScrollBarView.getMessageBg(view).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
