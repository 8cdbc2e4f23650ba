/*
 * A response callback that puts the result type in a message's what and the info string in its
 * obj. It then sends the message to the Zigbee screen's handler, which handles it on that
 * handler's thread.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeActivity;

public class DeviceSubZigbeeMessenger implements ResponseCallback {
	final DeviceSubZigbeeActivity activity;
	public DeviceSubZigbeeMessenger(DeviceSubZigbeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int type, String info) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = info;
		DeviceSubZigbeeActivity.getHandler(activity).sendMessage(msg);
	}
}
