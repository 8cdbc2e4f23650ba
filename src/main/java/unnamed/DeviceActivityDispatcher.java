/*
 * Forwards a server response to the device screen's handler as a Message: request type in what,
 * error text in obj, empty meaning success.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceActivity;

public class DeviceActivityDispatcher implements ResponseCallback {

	final DeviceActivity activity;
	
	public DeviceActivityDispatcher(DeviceActivity deviceActivity){
		activity= deviceActivity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int type, String msg) {
		Message message = new Message();
		message.what = type;
		message.obj = msg;
		
		DeviceActivity.getHandler(activity).sendMessage(message);
	}

}
