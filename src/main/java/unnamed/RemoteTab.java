package unnamed;

/**
 * Base of the infrared control tab and the remote pages: each inflates its own layout into the
 * activity's content area and finds its views in it.
 */
public abstract class RemoteTab {
	public abstract void findViews();
}
