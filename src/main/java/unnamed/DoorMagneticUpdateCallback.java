/*
 * Callback for the update thread. It reaches the activity through the thread's activity field and
 * posts each result, with its request code, to that activity's handler.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;

class DoorMagneticUpdateCallback implements ResponseCallback {

	final DoorMagneticUpdateThread t;
	
	DoorMagneticUpdateCallback(final DoorMagneticUpdateThread thread) {
		this.t=thread;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		DoorMagneticActivity.getHandler(t.activity).sendMessage(msg);
	}
	
}
