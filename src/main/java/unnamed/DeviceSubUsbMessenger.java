/*
 * Sends each server reply to the USB screen's handler as a Message, with the request type in what
 * and the error text in obj.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;

public class DeviceSubUsbMessenger implements ResponseCallback{

	final DeviceSubUsbActivity activity;
	
	public DeviceSubUsbMessenger(DeviceSubUsbActivity deviceSubUsbActivity){
		this.activity = deviceSubUsbActivity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int type, String error) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = error;
		
		DeviceSubUsbActivity.getHandler(activity).sendMessage(msg);
	}
	
}
