/*
 * A dialog click listener that dismisses the dialog it was clicked in, whatever button or item
 * index is passed.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiDismissListener2 implements DialogInterface.OnClickListener {
	final DeviceSubWifiActivity activity;
	public DeviceSubWifiDismissListener2(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
