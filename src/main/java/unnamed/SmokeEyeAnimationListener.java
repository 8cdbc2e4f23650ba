package unnamed;

import android.view.animation.Animation;

import com.dalnofen.abox.phone.widget.SmokeEyeView;

/**
 * Once the setting icon has turned, the dial takes touch.
 */
public class SmokeEyeAnimationListener implements Animation.AnimationListener {
	final SmokeEyeView view;

	public SmokeEyeAnimationListener(SmokeEyeView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setTouchEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
