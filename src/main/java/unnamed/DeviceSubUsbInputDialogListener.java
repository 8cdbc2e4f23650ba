/*
 * Saves the selected USB device when the name dialog's button is clicked. It uses the id of the
 * device at the selected index, the text of the given field read at click time, and the type at
 * the current type index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;

public class DeviceSubUsbInputDialogListener implements
		DialogInterface.OnClickListener {
	
	final DeviceSubUsbActivity activity;
	private final EditText inputField;

	public DeviceSubUsbInputDialogListener(DeviceSubUsbActivity deviceSubUsbActivity, EditText inputField){
		this.activity = deviceSubUsbActivity;
		this.inputField = inputField;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String id = DeviceSubUsbActivity.getDevices(activity).get(DeviceSubUsbActivity.getSelectedIndex(activity)).id;
		String name = inputField.getText().toString();
		DeviceSubUsbActivity.modifyDevice(activity, id, name, DeviceSubUsbActivity.getTypes(activity)[DeviceSubUsbActivity.getSelectedTypeIndex(activity)]);
	}

}
