/*
 * Animates a view's layout height frame by frame and requests a new layout each time;
 * willChangeBounds returns true because the view's size changes.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 此Animation基于高度 */
class HeightAnimation extends Animation 
{

	private final boolean expand;
	private final int height;
	private final int minHeight;
	private final View view;
	
	HeightAnimation(boolean expand, int height, int minHeight, View view)
	{
		super();
		this.expand = expand;
		this.height = height;
		this.minHeight = minHeight;
		this.view = view;
	}

	@Override
	protected void applyTransformation(float input, Transformation t)
	{
		int newHeight;
		// Expanding grows from minHeight: height 200, minHeight 40 and input 0.5 give 140, ending
		// at 240.
		if (expand)
			newHeight = (int) (height * input) + minHeight;
		else
		{
			// Collapsing shrinks toward zero but stops at minHeight: height 200 and input 0.9 give
			// 20, raised to a minHeight of 40.
			newHeight = (int) (height * (1 - input));
			if (newHeight < minHeight) newHeight = minHeight;
		}
		view.getLayoutParams().height = newHeight;
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
