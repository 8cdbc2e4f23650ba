/*
 * Relays rename and remove replies to SelectRemotePage's handler, with the task id as what and the
 * result string as obj.
 */
package unnamed;

import android.os.Message;

class SelectResultCallback implements ResponseCallback {
    final SelectRemotePage page;

    SelectResultCallback(SelectRemotePage page) {
        this.page = page;
    }

    @Override
    public void onResponse(ServerResponse response, int taskId, String result) {
        Message msg = new Message();
        msg.what = taskId;
        msg.obj = result;

        page.handler.sendMessage(msg);
    }
}
