/*
 * Dialog button listener that keeps the USB screen reference but performs no action of its own
 * when clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;

public class DeviceSubUsbCancelListener implements DialogInterface.OnClickListener {

	final DeviceSubUsbActivity activity;
	
	public DeviceSubUsbCancelListener(DeviceSubUsbActivity deviceSubUsbActivity){
		this.activity = deviceSubUsbActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
