/*
 * Animation listener that sets the target view VISIBLE when the animation starts and GONE when it
 * ends, so the view shows only while it runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class ViewVisibilityAnimationListener implements Animation.AnimationListener {
    final CloudFileFragment owner;
    private final View targetView;

    ViewVisibilityAnimationListener(CloudFileFragment fragment, View view) {
        this.owner = fragment;
        this.targetView = view;
    }

    @Override
	public void onAnimationEnd(Animation animation) {
		targetView.setVisibility(View.GONE);
	}

    @Override
	public void onAnimationRepeat(Animation animation) {

	}

    @Override
	public void onAnimationStart(Animation animation) {
		targetView.setVisibility(View.VISIBLE);
	}
}
