/*
 * Links pull-to-refresh on the message list to loading. Releasing or refreshing resets the today
 * circle's top margin to the stored offset, and a refresh also requests messages.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessagePullListener implements PullRefreshListener {

	final MessageActivity activity;
	
	public MessagePullListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullProgress(int pullProgress) {}

	@Override
	public void onPullRelease() {
		MessageActivity.getTodayLayoutParams(activity).topMargin = MessageActivity.getOffset(activity);
	}

	@Override
	public void onPullRefresh() {
		MessageActivity.setLoadMore(activity, true);
		MessageActivity.getTodayLayoutParams(activity).topMargin = MessageActivity.getOffset(activity);

		// When messages are shown, the first one's id becomes the last message id and hasMore is
		// set; with an empty list, both keep their earlier values before the request.
		if (MessageActivity.getDisplayMessages(activity).size() > 0) {
			MessageActivity.setLastMessageId(activity, MessageActivity.getDisplayMessages(activity).get(0).getId());
			MessageActivity.setHasMore(activity, true);
		}

		MessageActivity.requestMessages(activity);
	}
	
}
