/*
 * Confirm handler for the Wi-Fi on/off warning. It applies the stored checked state to the band
 * whose toggle raised the dialog, choosing home or guest by view id, and does nothing for any
 * other id.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class NetworkRadioConfirmListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;
	private final CompoundButton button;
	private final boolean checked;

	public NetworkRadioConfirmListener(NetworkActivity networkactivity, CompoundButton compoundbutton, boolean flag) {
		activity = networkactivity;
		button = compoundbutton;
		checked = flag;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		switch (button.getId()) {
			case R.id.tg_network_home:
				NetworkActivity.setWifiEnabledOf(activity, "home", checked);
				break;
	
			case R.id.tg_network_guest:
				NetworkActivity.setWifiEnabledOf(activity, "guest", checked);
				break;
			default:
				break;
		}
	}
}
