package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.SmokeEyeActivity;

/**
 * Passes a server response to the activity handler, keeping the callback's what code and using the
 * result string as obj.
 */
public class SmokeEyeCallback implements ResponseCallback {
    final SmokeEyeActivity activity;
    public SmokeEyeCallback(final SmokeEyeActivity obj) {
        activity = obj;
    }
    
    @Override
    public void onResponse(final ServerResponse response,
            final int what, final String result) {
        final Message msg = new Message();
        msg.what = what;
        msg.obj = result;
        SmokeEyeActivity.getHandler(this.activity).sendMessage(msg);
    }
}
