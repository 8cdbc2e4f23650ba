/*
 * Posts a request result to uiMessageHandler as a Message holding the what code and the result
 * string, leaving arg1 unset.
 */
package unnamed;

import android.os.Message;

class ResultForwarder implements ResponseCallback {
    final CloudSyncFragment fragment;

    ResultForwarder(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ServerResponse response, int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        this.fragment.uiMessageHandler.sendMessage(msg);
    }
}
