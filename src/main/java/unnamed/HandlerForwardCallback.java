/*
 * Passes a reply to the fragment's handler as a Message. The response code becomes what and the
 * error string becomes obj; the ServerResponse is not passed on.
 */
package unnamed;

import android.os.Message;

class HandlerForwardCallback implements ResponseCallback {
    final ZigbeeRemoteFragment fragment;

    HandlerForwardCallback(ZigbeeRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int responseCode, String error) {
        Message message = new Message();
        message.what = responseCode;
        message.obj = error;
        this.fragment.handler.sendMessage(message);
    }
}
