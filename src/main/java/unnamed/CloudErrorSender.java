/*
 * Response callback that posts the request code as what and the result string as obj to the
 * fragment's handler, leaving the ServerResponse unused.
 */
package unnamed;

import android.os.Message;

class CloudErrorSender implements ResponseCallback {
    final CloudFileFragment owner;

    CloudErrorSender(CloudFileFragment fragment) {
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
