/*
 * Response callback that posts a Message to the fragment's handler, with the request code in what
 * and the result string in obj.
 */
package unnamed;

import android.os.Message;

class CloudStatusSender implements ResponseCallback {
    final CloudFileFragment owner;

    CloudStatusSender(CloudFileFragment fragment) {
        this.owner = fragment;
    }

    @Override
	public void onResponse(ServerResponse response, int what, String result) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
