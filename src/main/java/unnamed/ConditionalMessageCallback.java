/*
 * Forwards a response string to TempHumActivity's handler as a message whose what is the given
 * code, but drops it once the activity's outOfDate flag is set.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.TempHumActivity;

public class ConditionalMessageCallback implements ResponseCallback {
    final TempHumActivity activity;

    public ConditionalMessageCallback(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int what, String response) {
        if (!activity.outOfDate) {
            Message message = new Message();
            message.what = what;
            message.obj = response;
            TempHumActivity.getHandler(activity).sendMessage(message);
        }
    }
}
