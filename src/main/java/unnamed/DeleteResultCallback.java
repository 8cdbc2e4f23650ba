/*
 * Forwards a delete or file-removal response to the adapter's handler as a Message, with the code
 * as what and the text as obj.
 */
package unnamed;

import android.os.Message;

class DeleteResultCallback implements ResponseCallback {

    final DeleteConfirmListener parent;

    DeleteResultCallback(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int code, String message) {
        Message msg = new Message();
        msg.what = code;
        msg.obj = message;
        this.parent.parent.adapter.handler.sendMessage(msg);
    }
}
