/*
 * Turns a server reply into a handler message, with the error code as what and the text as obj, so
 * the handler's thread processes it.
 */
package unnamed;

import android.os.Message;

class ZigbeeResponseCallback implements ResponseCallback {
    final ZigbeeDeviceFragment owner;

    ZigbeeResponseCallback(ZigbeeDeviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ServerResponse response, int err, String str) {
        Message msg = new Message();
        msg.what = err;
        msg.obj = str;
        owner.handler.sendMessage(msg);
    }
}
