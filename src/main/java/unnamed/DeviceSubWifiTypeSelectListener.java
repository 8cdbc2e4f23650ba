/*
 * A choice-dialog listener: the clicked index becomes the selected connection method, the dialog
 * closes, and a command is sent with the MAC field, the device-name field and that method's code.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiTypeSelectListener implements DialogInterface.OnClickListener {
	final DeviceSubWifiActivity activity;
	public DeviceSubWifiTypeSelectListener(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index is stored first because the command reads it back through
		// getSelectedMethodIndex. Tapping the third entry (which = 2) sends element 2 of the code
		// array.
		DeviceSubWifiActivity.setSelectedMethodIndex(activity, which);
		dialog.dismiss();
		DeviceSubWifiActivity.sendCommandOf(activity, DeviceSubWifiActivity.getMacAddressText(activity).getText().toString(), DeviceSubWifiActivity.getDeviceNameText(activity).getText().toString(), DeviceSubWifiActivity.getConnectMethodCodes(activity)[DeviceSubWifiActivity.getSelectedMethodIndex(activity)]);
	}
}
