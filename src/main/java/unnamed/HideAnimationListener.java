/*
 * Animation listener that hides the study layout of the remotes screen once an animation finishes;
 * the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.dalnofen.abox.phone.activity.RemotesActivity;

/** 消失动画监听 */
public class HideAnimationListener implements Animation.AnimationListener {
	public HideAnimationListener(RemotesActivity act0) {
		activity = act0;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the layout's space in its parent, unlike GONE.
		RemotesActivity.getStudyLayout(activity).setVisibility(
				android.view.View.INVISIBLE);// 动画结束后Layout隐藏
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	final RemotesActivity activity;
}
