/*
 * Forwards a batch or item result to uiMessageHandler with the start index in arg1, which
 * CloudSyncHandler uses to resume or continue the job. Successful results are counted in a counter
 * shared on the fragment across all instances.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

class ProgressResultForwarder implements ResponseCallback {
    final CloudSyncFragment fragment;
    private final int position;

    ProgressResultForwarder(CloudSyncFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(ServerResponse response, int what, String obj) {
        if("".equals(obj)) {
            ++this.fragment.pendingUploadCount;
        }

        // Pause after every fifth successful request
        if(this.fragment.pendingUploadCount == 5) {
            this.fragment.pendingUploadCount = 0;

            try {
                Log.v("SynS", "Thread is sleeping......");
                Thread.currentThread();
                // Sleeps on the thread that delivered the response, which delays this message. The
                // counter is reset first, so the next five successes trigger the pause again.
                Thread.sleep(CloudSyncFragment.DEFAULT_TIMEOUT);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }

        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = this.position;
        this.fragment.uiMessageHandler.sendMessage(msg);
    }
}
