package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiRetryListener implements DialogInterface.OnClickListener {

	final DeviceSubWifiActivity activity;
	
	public DeviceSubWifiRetryListener(DeviceSubWifiActivity deviceSubWifiActivity){
		this.activity = deviceSubWifiActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the dialog before disconnecting, so each tap on OK sends one request.
		dialog.dismiss();
		DeviceSubWifiActivity.disconnectDeviceOf(activity);
	}

}
