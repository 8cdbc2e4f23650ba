/*
 * Forwards a folder-listing reply to the dialog's handler as a Message carrying the code and text
 * unchanged; the ServerResponse is not used.
 */
package unnamed;

import android.os.Message;

class HandlerResultCallback implements ResponseCallback
{
    final CloudDialog dialog;

    HandlerResultCallback(CloudDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(ServerResponse resp, int what, String obj)
    {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        this.dialog.handler.sendMessage(message);
    }
}
