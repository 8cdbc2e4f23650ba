/*
 * Gives the inner list control of a gesture while the finger is down or moving, and returns it to
 * the outer scroll view on finger-up. Events stay unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ZigbeeListTouchListener implements View.OnTouchListener {
	final MainMenuFragment owner;

	ZigbeeListTouchListener(MainMenuFragment owner)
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

		// Only finger-up restores the outer scroll. A cancelled gesture leaves the inner list in
		// control until the next up.
		case MotionEvent.ACTION_UP:
			owner.contentScroll.requestDisallowInterceptTouchEvent(false);
			owner.infraredList.requestDisallowInterceptTouchEvent(true);
			break;
		}

		return false;
	}
}
