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
		activity.todayLayoutParams.topMargin = activity.offset;
	}

	@Override
	public void onPullRefresh() {
		activity.loadMore = true;
		activity.todayLayoutParams.topMargin = activity.offset;

		if (activity.displayMessages.size() > 0) {
			activity.lastMessageId = activity.displayMessages.get(0).getId();
			activity.hasMore = true;
		}

		activity.requestMessages();
	}
	
}
