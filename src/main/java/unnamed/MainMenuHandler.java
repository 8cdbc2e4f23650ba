/*
 * While the main menu activity is alive and not finishing, this handler clears the exit-pending
 * flag when a message with what 65409 arrives; other message types are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.MainMenuActivity;

public class MainMenuHandler extends Handler {
	
	final MainMenuActivity activity;
	
	public MainMenuHandler(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (MainMenuActivity.getActivity(activity) != null
				&& !MainMenuActivity.getActivity(activity).isFinishing()) {
			if (msg.what == 65409) {
				MainMenuActivity.setExitPending(activity, false);
			}
		}
	}
	
}
