package unnamed;

/** Told how far a RefreshableView is pulled (percent), when it is let go, and when it refreshes. */
public interface PullRefreshListener {

	void onPullProgress(int pullProgress);

	void onPullRelease();

	void onPullRefresh();
}
