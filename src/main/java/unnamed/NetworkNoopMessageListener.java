/*
 * Response callback that ignores every result, for requests whose outcome the network screen does
 * not act on.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkNoopMessageListener implements ResponseCallback {
	final NetworkActivity activity;

	public NetworkNoopMessageListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onResponse(ServerResponse serverresponse, int i, String s) {
	}
}
