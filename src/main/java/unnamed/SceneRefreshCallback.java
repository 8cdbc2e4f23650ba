/*
 * Turns the status-list reply into a Message, with the result code as what and the text as obj,
 * and posts it to messageHandler; the ServerResponse is not passed on.
 */
package unnamed;

import android.os.Message;

class SceneRefreshCallback implements ResponseCallback {
    final SceneMainFragment fragment;

    SceneRefreshCallback(SceneMainFragment scenemainfragment) {
        fragment = scenemainfragment;
    }

    @Override
    public void onResponse(ServerResponse serverresponse, int i, String s) {
        Message message = new Message();
        message.what = i;
        message.obj = s;
        fragment.messageHandler.sendMessage(message);
    }
}
