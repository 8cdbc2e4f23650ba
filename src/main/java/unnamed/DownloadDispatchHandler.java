/*
 * Code 65393 goes to the fragment at the current tab index, with the message object passed on
 * unchanged. Code 65410 finishes the activity, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnofen.abox.phone.activity.DownloadActivity;

/**
 * 将消息通知相应的fragment
 */
public class DownloadDispatchHandler extends Handler {

	final DownloadActivity activity;

	public DownloadDispatchHandler(final DownloadActivity activity,
			final Looper looper) {
		// The looper given here decides which thread handleMessage runs on.
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 对于刷新消息发送到对应的fragment
		if (msg.what == 65393) {
			((BaseFragment) DownloadActivity.getFragments(activity)
					.get(DownloadActivity.getCurrentTab(activity))).onUpdate(msg.what, msg.obj);
		}
		if (msg.what == 65410) {
			this.activity.finish();
		}
	}
}
