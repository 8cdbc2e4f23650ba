/*
 * Response callback that posts a Message to the fragment's handler, carrying the request code in
 * what and the raw result string in obj.
 */
package unnamed;

import android.os.Message;

class CloudRefreshSender implements ResponseCallback {
    final CloudFileFragment owner;

    CloudRefreshSender(CloudFileFragment fragment) {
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
