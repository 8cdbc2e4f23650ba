/*
 * Response callback that forwards the result code as what and the error text as obj to the network
 * activity's message handler.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkMessageForwarder implements ResponseCallback {
	final NetworkActivity activity;

	public NetworkMessageForwarder(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onResponse(ServerResponse serverresponse, int i, String s) {
		Message message = new Message();
		message.what = i;
		message.obj = s;
		NetworkActivity.getMessageHandler(activity).sendMessage(message);
	}
}
