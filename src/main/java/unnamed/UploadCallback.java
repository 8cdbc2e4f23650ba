package unnamed;

import android.os.Message;

/**
 * Posts a transfer or backup result to the sync tab's handler, with the item's position or the
 * batch's offset in arg1.
 */
class UploadCallback implements ResponseCallback {
    final CloudSyncFragment fragment;
    private final int position;

    UploadCallback(CloudSyncFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(ServerResponse response, int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = this.position;
        this.fragment.uiMessageHandler.sendMessage(msg);
    }
}
