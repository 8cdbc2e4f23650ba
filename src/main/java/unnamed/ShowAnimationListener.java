/*
 * Animation listener that makes the remotes study layout visible when an animation ends, the
 * counterpart of HideAnimationListener; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.dalnofen.abox.phone.activity.RemotesActivity;

/** 显示动画结束监听 */
public class ShowAnimationListener implements Animation.AnimationListener {
	public ShowAnimationListener(RemotesActivity act0) {
		activity = act0;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Visibility changes only after the animation completes, not when it starts.
		RemotesActivity.getStudyLayout(activity).setVisibility(android.view.View.VISIBLE);// 显示动画结束后Layout显示
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	final RemotesActivity activity;
}
