/*
 * Dialog button listener that holds the USB screen reference, with a click handler that does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;

public class DeviceSubUsbDismissListener implements DialogInterface.OnClickListener {

	final DeviceSubUsbActivity activity;
	
	public DeviceSubUsbDismissListener(DeviceSubUsbActivity deviceSubUsbActivity){
		this.activity = deviceSubUsbActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
	}

}
