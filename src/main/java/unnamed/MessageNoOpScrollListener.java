/*
 * Scroll listener for the message list whose two callbacks are empty, so scrolling and
 * scroll-state changes trigger no work on the message screen.
 */
package unnamed;

import android.widget.AbsListView;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessageNoOpScrollListener implements AbsListView.OnScrollListener {

	final MessageActivity activity;
	
	public MessageNoOpScrollListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
}
