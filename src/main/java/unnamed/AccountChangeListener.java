package unnamed;

/** Told when a saved name is picked in, or removed from, an AccountItem popup. */
public interface AccountChangeListener {

	void onAccountSelected(AccountItem selectedItem, String name, int position);

	void onAccountRemoved(String name);
}
