/*
 * Forwards each server response to the door-magnetic activity's handler, with the request code as
 * what and the result string as obj. The ServerResponse object is not passed on.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;

public class DoorMagneticCallback implements ResponseCallback {
	
	final DoorMagneticActivity activity;
	
	public DoorMagneticCallback(final DoorMagneticActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		DoorMagneticActivity.getHandler(activity).sendMessage(msg);
	}

	
	
}
