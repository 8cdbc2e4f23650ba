/*
 * Row touch handler that tells a swipe from a tap by how far X moves between press and release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

class DeviceItemTouchListener implements View.OnTouchListener {
	final AccountDeviceAdapter adapter;
	private final AccountDeviceViewHolder holder;

	DeviceItemTouchListener(AccountDeviceAdapter adapter, AccountDeviceViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press while the unbind button shows hides it and clears the selection, and
				// expanded makes the matching release do nothing else.
				if (holder.unbindButton.isShown()) {
					holder.expanded = true;
					AccountBindActivity.setSelectedIndex(adapter.activity, -1);
					holder.unbindButton.setVisibility(View.INVISIBLE);
				}
				AccountBindActivity.setTouchStartY(adapter.activity, event.getX());
				break;
			case MotionEvent.ACTION_UP:
				if (holder.expanded) {
					holder.expanded = false;
				} else {
					AccountBindActivity.setTouchEndY(adapter.activity, event.getX());
					// a horizontal swipe reveals the unbind button, a tap opens the device
					if (Math.abs(AccountBindActivity.getTouchEndY(adapter.activity) - AccountBindActivity.getTouchStartY(adapter.activity)) > 20) {
						// Example: press at X 100 and release at X 130 give 30 > 20, a swipe that
						// selects this row; a release at X 110 is a tap.
						AccountBindActivity.setSelectedIndex(adapter.activity, holder.position);
						adapter.notifyDataSetChanged();
					} else {
						holder.arrowView.performClick();
						// The tap is left unconsumed; every other path consumes the event.
						return false;
					}
				}
		}
		return true;
	}
}
