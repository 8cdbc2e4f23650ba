/*
 * Sends a connect command when the dialog is clicked. The command carries the MAC from the
 * activity's MAC field, the password typed in the EditText given at construction, and the method
 * code at the currently selected method index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiPasswordListener implements DialogInterface.OnClickListener {
	final DeviceSubWifiActivity activity;
	private final EditText text;
	public DeviceSubWifiPasswordListener(DeviceSubWifiActivity activity, EditText editText) {
		this.activity = activity;
		this.text = editText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The password is read at click time, not when the listener is built.
		String password = text.getText().toString();
		
		DeviceSubWifiActivity.sendCommandOf(activity, DeviceSubWifiActivity.getMacAddressText(activity).getText().toString(), password, DeviceSubWifiActivity.getConnectMethodCodes(activity)[DeviceSubWifiActivity.getSelectedMethodIndex(activity)]);
	}
}
