/*
 * After a finger lifts, settles the content scroll view at either the top or owner.scrollTarget.
 * The ScrollSettleHandler polls until scrolling stops, then this class snaps to whichever end the
 * position is nearer to by a one-third rule, and records which end it chose in
 * owner.isScrolledDown.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollSettleTouchListener implements View.OnTouchListener {

	final MainMenuFragment owner;
	int lastScrollY = 0;
	/**
	 * This is the what code the handler tests for. Its own messages go only to this listener's
	 * handler.
	 */
	int settleMessage = 722451;
	Handler handler;
	
	ScrollSettleTouchListener(MainMenuFragment owner)
	{
		this.owner = owner;
		handler = new ScrollSettleHandler(this);
	}
	
	final void snapToNearestEdge(Object objV) {


		// The threshold is one third of the target, so with a scrollTarget of 300, a scrollY of
		// 150 snaps down to 300 and a scrollY of 90 snaps back to 0.
		if (((ScrollView) objV).getScrollY() > (owner.scrollTarget / 3)) {
			owner.contentScroll.smoothScrollTo(0, owner.scrollTarget);
			owner.isScrolledDown = true;
		} else {

			owner.contentScroll.smoothScrollTo(0, 0);
			owner.isScrolledDown = false;
		}

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The down position's y coordinate is kept in owner.pollCount, truncated to an int.
			owner.pollCount = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {


			// The first check waits 5 ms so a fling can begin moving before stillness is tested.
			handler.sendMessageDelayed(handler.obtainMessage(settleMessage, v), 5);
		}

		return false;
	}
	
}
