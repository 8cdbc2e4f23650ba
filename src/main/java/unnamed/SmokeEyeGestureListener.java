package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalnofen.abox.phone.widget.SmokeEyeView;

/**
 * A fling turns the dial on in its direction: one more value step for each 1000 px/s.
 */
public class SmokeEyeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SmokeEyeView view;

	public SmokeEyeGestureListener(SmokeEyeView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!view.isTouchEnabled()) {
			return false;
		}

		// Clockwise on screen when the velocity turns right of the line from the centre to the
		// finger.
		float radiusX = e2.getX() - view.getViewWidth() / 2f;
		float radiusY = e2.getY() - view.getViewHeight() / 2f;
		float direction = Math.signum(radiusX * velocityY - radiusY * velocityX);
		int steps = (int) (Math.hypot(velocityX, velocityY) / 1000);
		for (int i = 0; i < steps; i++) {
			view.rotate(31 * direction);
		}
		return true;
	}
}
