/*
 * On the 722451 message opens the pre-login screen and asks ExitApplication to exit; unlike
 * BaseActivityHandler it sets no foreground flag, and other messages only reach the base Handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.BaseFragmentActivity;
import com.dalnofen.abox.phone.activity.PreLoginActivity;
import com.dalnofen.abox.phone.common.ExitApplication;

public class BaseFragmentHandler extends Handler {
	final BaseFragmentActivity activity;

	public BaseFragmentHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (722451 == msg.what) {
			Intent intent = new Intent(activity, PreLoginActivity.class);
			activity.startActivity(intent);
			ExitApplication.getInstance().exitApp();
		}
	}
}
