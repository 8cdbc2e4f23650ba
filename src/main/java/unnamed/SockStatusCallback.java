package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.SockActivity;

/**
 * Forwards every response to the handler without checking the out-of-date flag that
 * SockGuardedCallback checks.
 */
public class SockStatusCallback implements ResponseCallback {
    final SockActivity activity;

    public SockStatusCallback(final SockActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(final ServerResponse response, final int what,
            final String result) {
        final Message msg = new Message();
        msg.what = what;
        msg.obj = result;
        SockActivity.getHandler(this.activity).sendMessage(msg);
    }
}
