/*
 * Posts a server reply to the host screen's handler as a Message, with type in what and error text
 * in obj, and drops it if no handler exists.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceHostActivity;

public class DeviceHostMessenger implements ResponseCallback {
	
	final DeviceHostActivity activity;
	
	public DeviceHostMessenger(DeviceHostActivity deviceHostActivity){
		activity = deviceHostActivity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int type, String error) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = error;
		
		
		if(DeviceHostActivity.getHandler(activity) != null){
			DeviceHostActivity.getHandler(activity).sendMessage(msg);
		}
		
	}

}
