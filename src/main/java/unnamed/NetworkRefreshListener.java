/*
 * Click handler that only asks the network activity to show its Zigbee reset dialog; the clicked
 * view is ignored.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.NetworkActivity;

/** 按钮单击监听*/
public class NetworkRefreshListener implements View.OnClickListener {
	public NetworkRefreshListener(NetworkActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(View v) {
		NetworkActivity.showResetZigbeeDialogOf(activity);
	}

	final NetworkActivity activity;
}
