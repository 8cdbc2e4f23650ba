package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.SockActivity;

/**
 * Posts the response to the socket handler and keeps the API's what code, which decides the
 * SockHandler branch.
 */
class SockLoadCallback implements ResponseCallback {
    final SockLoadThread thread;
    
    SockLoadCallback(final SockLoadThread obj) {
        thread = obj;
    }

    @Override
    public void onResponse(
            final ServerResponse response,
            final int what, final String result) {
        final Message msg = new Message();
        msg.what = what;
        msg.obj = result;
        SockActivity.getHandler(this.thread.activity).sendMessage(msg);
    }
}
