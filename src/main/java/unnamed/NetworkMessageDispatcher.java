/*
 * Server-response callback that wraps the result code and error text in a Message and posts it to
 * the network activity's handler, which treats empty text as success.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.NetworkActivity;

/**
 * 本类用以把取得的数据分发给Handler
 * 
 *
 */
public class NetworkMessageDispatcher implements ResponseCallback {
	final NetworkActivity activity;

	public NetworkMessageDispatcher(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	/**
	 * 将数据转发给相应的Handler
	 */
	@Override
	public void onResponse(ServerResponse serverresponse, int i, String s) {
		Message message = new Message();
		message.what = i;
		message.obj = s;
		NetworkActivity.getMessageHandler(activity).sendMessage(message);
	}
}
