/*
 * Reacts to the home and guest Wi-Fi switches, but only while the activity's saving flag is set.
 * It records which switch changed and its new state, which NetworkMessageHandler uses to restore
 * the switch after a failure. It consumes one change when the WAN-loaded flag is set, asks for
 * confirmation before a band is turned off, and turns a band on at once.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class NetworkToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final NetworkActivity activity;

	public NetworkToggleCheckedListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (NetworkActivity.isSaving(activity)) {
			switch (compoundbutton.getId()) {
				case R.id.tg_network_home:
				case R.id.tg_network_guest:
					NetworkActivity.setLastCheckedButton(
							activity, compoundbutton);
					NetworkActivity.setWifiChanged(activity,
							flag);
					// When the flag is set, this one change is consumed: the flag is cleared and
					// no request or warning follows.
					if (NetworkActivity.isWanConfigLoaded(activity)) {
						NetworkActivity.setWanConfigLoaded(
								activity, false);
					} else if (!flag) { 
						NetworkActivity.showToggleWarningOf(activity,
								compoundbutton, flag);
					} else {
						if (compoundbutton.getId() == R.id.tg_network_home) { // 当HOME状态变换时
							NetworkActivity.setWifiEnabledOf(activity,
									"home", flag);
						} else if (compoundbutton.getId() == R.id.tg_network_guest) {
							NetworkActivity.setWifiEnabledOf(activity,
									"guest", flag);
						}
					}
					break;
	
				default:
					break;
			}
		}
	}
}
