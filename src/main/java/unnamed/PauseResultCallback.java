/*
 * Forwards a pause response to the adapter's handler as a Message whose what is the code and obj
 * the text, for DownloadHandler to show.
 */
package unnamed;

import android.os.Message;

class PauseResultCallback implements ResponseCallback {

    final StartPauseClickListener parent;

    PauseResultCallback(StartPauseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int code, String message) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = message;
        this.parent.adapter.handler.sendMessage(msg);
    }
}
