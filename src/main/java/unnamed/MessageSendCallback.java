/*
 * Every response string reaches TempHumActivity's handler as the message obj, with what copied
 * from the argument and the ServerResponse ignored.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.TempHumActivity;

public class MessageSendCallback implements ResponseCallback {
    final TempHumActivity activity;

    public MessageSendCallback(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int what, String response) {
        Message message = new Message();
        message.what = what;
        message.obj = response;
        TempHumActivity.getHandler(activity).sendMessage(message);
    }
}
