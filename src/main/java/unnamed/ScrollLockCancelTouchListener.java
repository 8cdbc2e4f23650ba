/*
 * Gives the inner list sole control of a gesture while the finger is down or moving, and hands
 * control back to the outer scroll view when the gesture ends or is cancelled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ScrollLockCancelTouchListener implements View.OnTouchListener {
	final MainMenuFragment owner;

	ScrollLockCancelTouchListener(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			owner.contentScroll.requestDisallowInterceptTouchEvent(true);
			owner.infraredList.requestDisallowInterceptTouchEvent(false);
			break;

		// Cancel is handled like up, so an interrupted gesture does not leave the outer scroll
		// view locked out.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			owner.contentScroll.requestDisallowInterceptTouchEvent(false);
			owner.infraredList.requestDisallowInterceptTouchEvent(true);
			break;
		}

		// Returning false leaves the event unconsumed, so the view still does its own touch
		// handling.
		return false;
	}
}
