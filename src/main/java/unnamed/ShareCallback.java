package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.ShareActivity;

/**
 * Sends the statistics result to the share handler as 63352 and ignores the callback's own what
 * code.
 */
class ShareCallback implements ResponseCallback {
    final ShareWorkerThread thread;
    
    ShareCallback(final ShareWorkerThread obj) {
        thread = obj;
    }
    
    @Override
    public void onResponse(
            final ServerResponse response,
            final int what, final String result) {
        final Message msg = new Message();
        msg.what = 63352;
        msg.obj = result;
        ShareActivity.getTimerHandler(this.thread.activity).sendMessage(msg);
    }

}
