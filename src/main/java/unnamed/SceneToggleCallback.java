/*
 * Posts the toggle reply to the fragment's messageHandler as a Message, with the result code as
 * what and the text as obj; the ServerResponse is not passed on.
 */
package unnamed;

import android.os.Message;

class SceneToggleCallback implements ResponseCallback {
    final SceneMainFragment fragment;

    SceneToggleCallback(SceneMainFragment scenemainfragment) {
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
