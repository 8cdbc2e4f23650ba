/*
 * Forwards each server reply to the fragment's uiHandler as a Message, with the reply type in what
 * and the body in obj, so handling runs on that handler's thread.
 */
package unnamed;

import android.os.Message;

class MessageRelay implements ResponseCallback {
    final MainMenuFragment fragment;

    MessageRelay(MainMenuFragment menuFragment) {
    	this.fragment = menuFragment;
    }

    @Override
    public void onResponse(ServerResponse response, int messageType, String responseBody) {
        Message msg = new Message();
        msg.what = messageType;
        msg.obj = responseBody;
        fragment.uiHandler.sendMessage(msg);
    }
}
