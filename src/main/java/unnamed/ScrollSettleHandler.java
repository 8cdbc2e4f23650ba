/*
 * Waits for the outer scroll view to stop moving, then snaps it. Every 5 ms it compares the
 * current scrollY with the last one seen; once they match, the listener's snap method runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollSettleHandler extends Handler {

	final ScrollSettleTouchListener owner;

	ScrollSettleHandler(ScrollSettleTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The obj must be the scrolled View. The ScrollSettleTouchListener always sends it that
		// way.
		View objV = (View) msg.obj;
		if (msg.what == owner.settleMessage) {

			// snap only once the scroll position has stopped changing
			if (owner.lastScrollY == objV.getScrollY()) {
				owner.snapToNearestEdge(objV);
			} else {
				// The value still changes, so the scroll is re-checked 5 ms later and the new
				// position is stored for the next comparison.
				owner.handler.sendMessageDelayed(owner.handler.obtainMessage(owner.settleMessage, objV), 5);
				owner.lastScrollY = objV.getScrollY();
			}
		}
	}
}
