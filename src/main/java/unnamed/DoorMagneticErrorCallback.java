/*
 * Posts the result to the door-magnetic activity's handler like the plain callback does, but
 * always with code 65056, whatever code the request came back with.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;

public class DoorMagneticErrorCallback implements ResponseCallback {
	
	final DoorMagneticActivity activity;
	
	public DoorMagneticErrorCallback(final DoorMagneticActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = 65056;
		msg.obj = result;
		DoorMagneticActivity.getHandler(activity).sendMessage(msg);
	}

}
