/*
 * Forwards server responses to the door-magnetic handler like the plain callback does. When the
 * activity reports itself out of date, the response is dropped and never reaches the handler.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;

public class DoorMagneticSafeCallback implements ResponseCallback {

	final DoorMagneticActivity activity;
	
	public DoorMagneticSafeCallback(final DoorMagneticActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		if (!DoorMagneticActivity.isOutOfDate(activity)) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = result;
			DoorMagneticActivity.getHandler(activity).sendMessage(msg);
		}
	}	

}
