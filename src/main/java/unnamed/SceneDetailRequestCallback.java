/*
 * Response callback that wraps flag and error text into a Message and posts it to the scene detail
 * handler, so handling runs on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.SceneDetailActivity;

/** 场景详情请求回调 */
public class SceneDetailRequestCallback implements ResponseCallback {
	public SceneDetailRequestCallback(SceneDetailActivity act0) {
		activity = act0;
	}

	@Override
	public void onResponse(ServerResponse response, int flag, String err) {
		Message msg = new Message();
		msg.what = flag;
		msg.obj = err;
		SceneDetailActivity.getHandler(activity).sendMessage(msg);
	}

	final SceneDetailActivity activity;
}
