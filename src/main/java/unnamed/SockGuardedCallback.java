package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.SockActivity;

/**
 * Drops responses once the activity is out of date, so nothing reaches the handler. Otherwise it
 * forwards the what code and the result.
 */
public class SockGuardedCallback implements ResponseCallback {
    final SockActivity activity;

    public SockGuardedCallback(final SockActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(final ServerResponse response, final int what,
            final String result) {
        if (SockActivity.isOutOfDate(activity)) {
            return;
        }

        final Message msg = new Message();
        msg.what = what;
        msg.obj = result;
        SockActivity.getHandler(activity).sendMessage(msg);
    }
}
