/*
 * Wraps a reply into a Message, with the result code as what and the text as obj, for the
 * fragment's messageHandler; the ServerResponse argument is not passed on.
 */
package unnamed;

import android.os.Message;

class SceneRequestCallback implements ResponseCallback {
    final SceneMainFragment fragment;

    SceneRequestCallback(SceneMainFragment scenemainfragment) {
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
