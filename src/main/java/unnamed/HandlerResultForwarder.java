/*
 * Turns a request result into a Message carrying the what code and the result string, and posts it
 * to the fragment's uiMessageHandler through the handler's fragment reference.
 */
package unnamed;

import android.os.Message;

class HandlerResultForwarder implements ResponseCallback {
    final CloudSyncHandler handler;

    HandlerResultForwarder(CloudSyncHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onResponse(ServerResponse response, int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        this.handler.fragment.uiMessageHandler.sendMessage(msg);
    }
}
