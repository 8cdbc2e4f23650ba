package unnamed;

/**
 * Told by MessageListAdapter when a message group is opened or closed and when the list's last
 * message is shown (to load older ones).
 */
public interface MessageItemListener {

	void onItemToggle(int position);

	void onRefresh();

	void onLoadMore();
}
