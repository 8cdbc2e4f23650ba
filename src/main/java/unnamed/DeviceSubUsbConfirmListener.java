/*
 * Handles a choice in the USB device type dialog by recording the chosen index, closing the dialog
 * and saving the selected device with the name field's text and the chosen type.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;

public class DeviceSubUsbConfirmListener implements DialogInterface.OnClickListener {
	
	final DeviceSubUsbActivity activity;
	
	public DeviceSubUsbConfirmListener(DeviceSubUsbActivity deviceSubUsbActivity){
		this.activity = deviceSubUsbActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which must index into the types array, because it is read back just below.
		DeviceSubUsbActivity.setSelectedTypeIndex(activity, which);
		dialog.dismiss();
		//save the device with the chosen type
		DeviceSubUsbActivity.modifyDevice(activity, DeviceSubUsbActivity.getDevices(activity).get(DeviceSubUsbActivity.getSelectedIndex(activity)).id
				, DeviceSubUsbActivity.getNameInput(activity).getText().toString(), DeviceSubUsbActivity.getTypes(activity)[DeviceSubUsbActivity.getSelectedTypeIndex(activity)]);
	}

}
