/*
 * Response callback that posts the request type and error code as a Message to the main menu's
 * exit handler, so the result is handled on that handler's thread rather than the caller's.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.MainMenuActivity;

public class MainMenuMessenger implements ResponseCallback {

	final MainMenuActivity activity;
	
	public MainMenuMessenger(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ServerResponse response, int requestType, String errCode) {
		Message msg = new Message();
		msg.what = requestType;
		msg.obj = errCode;
		MainMenuActivity.getExitHandler(activity).sendMessage(msg);
	}
	
}
