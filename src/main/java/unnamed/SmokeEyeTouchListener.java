package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalnofen.abox.phone.widget.SmokeEyeView;

/**
 * Turns the dial with the finger while touch is enabled: each move turns it by the angle the
 * finger swept around the centre, clockwise raising the value.
 */
public class SmokeEyeTouchListener implements View.OnTouchListener {
	final SmokeEyeView view;
	private double startAngle;

	public SmokeEyeTouchListener(SmokeEyeView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!view.isTouchEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startAngle = view.getAngle(event.getX(), event.getY());
			view.setAccumulatedAngle(0);
			break;
		case MotionEvent.ACTION_MOVE:
			double currentAngle = view.getAngle(event.getX(), event.getY());
			view.rotate((float) (startAngle - currentAngle));
			startAngle = currentAngle;
			break;
		default:
			break;
		}

		view.getGestureDetector().onTouchEvent(event);
		return true;
	}
}
