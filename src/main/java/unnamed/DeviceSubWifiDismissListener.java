/*
 * Dialog button listener that only dismisses the dialog; the stored Wi-Fi screen reference is not
 * used.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiDismissListener implements DialogInterface.OnClickListener {

	final DeviceSubWifiActivity activity;
	
	public DeviceSubWifiDismissListener(DeviceSubWifiActivity deviceSubWifiActivity){
		this.activity = deviceSubWifiActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
