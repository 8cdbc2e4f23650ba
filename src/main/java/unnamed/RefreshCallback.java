/*
 * On pull-to-refresh, requests all Zigbee data, with replies going to the owner's callback.
 */
package unnamed;

class RefreshCallback implements Action {

	final MainMenuFragment owner;

	RefreshCallback(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onRefresh() {
		AboxApi.fetchZigbeeAll(owner.callback);
	}

}
