/*
 * Handles the 722451 message by opening the pre-login screen, setting the activity's foreground
 * flag true and asking ExitApplication to exit; every other message only reaches the base Handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.BaseActivity;
import com.dalnofen.abox.phone.activity.PreLoginActivity;
import com.dalnofen.abox.phone.common.ExitApplication;

public class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	public BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (722451 == msg.what) {
			Intent intent = new Intent(activity, PreLoginActivity.class);
			activity.startActivity(intent);
			BaseActivity.setForeground(activity, true);
			ExitApplication.getInstance().exitApp();
		}
	}
}
