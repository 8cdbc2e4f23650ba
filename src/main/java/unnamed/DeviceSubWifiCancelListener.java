/*
 * A dialog click listener that keeps a reference to the Wi-Fi device activity but takes no action
 * when clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiCancelListener implements DialogInterface.OnClickListener {
	final DeviceSubWifiActivity activity;
	public DeviceSubWifiCancelListener(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
