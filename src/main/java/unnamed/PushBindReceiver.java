package unnamed;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * The app's side of the push binding: the push service's answers to PushUtils/PushManager's bind and
 * unbind. A bind that succeeded keeps the push user id (sent with the next login) and, as an unbind
 * that succeeded, tells the settings screen's poll that the service answered.
 */
public class PushBindReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		if (errorCode == 0) {
			FileUtils.savePref(context, "pushUserId", userId);
			AppState.pushResponded = true;
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		if (errorCode == 0) {
			AppState.pushResponded = true;
		}
	}
}
