/*
 * Click handler that opens the connection-method dialog for any view it is attached to; the
 * clicked view itself is not inspected.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkViewClickListener implements View.OnClickListener {
	final NetworkActivity activity;

	public NetworkViewClickListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(View view) {
		NetworkActivity.showConnectMethodDialogOf(activity);
	}
}
