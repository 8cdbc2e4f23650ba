/*
 * Posts each server reply to the device screen's handler as a Message carrying the request type in
 * what and the error string in obj.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceActivity;

public class DeviceActivityMessenger implements ResponseCallback {

	final DeviceActivity activity;
	
	public DeviceActivityMessenger(DeviceActivity deviceActivity){
		activity = deviceActivity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int type, String error) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = error;
		
		DeviceActivity.getHandler(activity).sendMessage(msg);
	}

}
