/*
 * Hands each response string unconditionally to TempHumActivity's handler as a message carrying
 * the given what code; the ServerResponse argument is not passed on.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.TempHumActivity;

public class ForwardMessageCallback implements ResponseCallback {
    final TempHumActivity activity;

    public ForwardMessageCallback(TempHumActivity activity) {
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
