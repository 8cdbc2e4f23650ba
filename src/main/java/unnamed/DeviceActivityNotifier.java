/*
 * Wraps a server reply in a Message, with kind as what and error text as obj, and sends it to the
 * device screen's handler.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceActivity;

public class DeviceActivityNotifier implements ResponseCallback {

	final DeviceActivity activity;
	
	public DeviceActivityNotifier(DeviceActivity deviceActivity){
		activity = deviceActivity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int kind, String msg) {
		Message message = new Message();
		message.what = kind;
		message.obj = msg;
		
		DeviceActivity.getHandler(activity).sendMessage(message);
	}

}
