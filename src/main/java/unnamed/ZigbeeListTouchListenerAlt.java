/*
 * Behaves like ZigbeeListTouchListener: down and move lock touch to the inner list, and finger-up
 * returns it to the outer scroll view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ZigbeeListTouchListenerAlt implements View.OnTouchListener {
	final MainMenuFragment owner;

	ZigbeeListTouchListenerAlt(MainMenuFragment owner)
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

		// Cancel is not handled here, so only an up event gives the outer scroll view back its
		// interception.
		case MotionEvent.ACTION_UP:
			owner.contentScroll.requestDisallowInterceptTouchEvent(false);
			owner.infraredList.requestDisallowInterceptTouchEvent(true);
			break;
		}

		// The events are not consumed, so the list still scrolls and handles clicks normally.
		return false;
	}
	
}
