/*
 * A response callback that puts the result type in a message's what and the info string in its
 * obj. It then sends the message to the Zigbee status screen's handler, so the result is handled
 * on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeStatusActivity;

public class DeviceSubZigbeeStatusMessenger implements ResponseCallback {
	final DeviceSubZigbeeStatusActivity activity;
	public DeviceSubZigbeeStatusMessenger(DeviceSubZigbeeStatusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int type, String info) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = info;
		DeviceSubZigbeeStatusActivity.getHandler(activity).sendMessage(msg);
	}
}
