package unnamed;

/** What a pull-to-refresh view runs when the user pulls it to refresh. */
public interface Action {

	void onRefresh();
}
