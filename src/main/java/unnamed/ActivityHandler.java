/*
 * Runs two message codes against a FragmentActivity on this handler's thread: code 1 finishes a
 * deferred stop only if the activity is still stopped, and code 2 resumes fragments and then runs
 * pending fragment actions.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class ActivityHandler extends Handler {
	final FragmentActivity activity;
	
	public ActivityHandler(FragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.mStopped) {
				activity.doReallyStop(false);
			}
			break;
		case 2:
			activity.onResumeFragments();
			activity.mFragments.execPendingActions();
			break;
			
		default:
			super.handleMessage(msg);
		}
	}
}
