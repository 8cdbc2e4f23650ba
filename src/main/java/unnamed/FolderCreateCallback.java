/*
 * Forwards a folder-create reply to the dialog's handler, packing the parent path given at
 * creation together with the reply text, so the handler knows which folder to reload.
 */
package unnamed;

import android.os.Message;

class FolderCreateCallback implements ResponseCallback
{
    final CloudDialog dialog;

    private final String mountPath;

    FolderCreateCallback(CloudDialog dialog, String mountPath)
    {
        this.dialog = dialog;
        this.mountPath = mountPath;
    }

    @Override
    public void onResponse(ServerResponse resp, int what, String obj)
    {
        Message message = new Message();
        message.what = what;
        message.obj = new String[] { this.mountPath, obj };
        this.dialog.handler.sendMessage(message);
    }
}
