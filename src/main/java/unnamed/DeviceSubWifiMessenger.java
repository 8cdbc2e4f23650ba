/*
 * Forwards each server reply to the Wi-Fi sub-device screen's handler as a Message holding the
 * request type in what and the error text in obj.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiMessenger implements ResponseCallback {

	final DeviceSubWifiActivity activity;
	
	public DeviceSubWifiMessenger(DeviceSubWifiActivity deviceSubWifiActivity){
		activity = deviceSubWifiActivity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int type, String error) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = error;
		
		DeviceSubWifiActivity.getHandler(activity).sendMessage(msg);
		
	}

}
