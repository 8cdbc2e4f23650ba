package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides of the filter panels: one float property of a view animated from one value to another.
 */
public final class AnimationUtil {

	public static void animateProperty(View view, String property, float from, float to) {
		ObjectAnimator.ofFloat(view, property, from, to).start();
	}
}
