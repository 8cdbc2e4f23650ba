package unnamed;

import android.content.DialogInterface;

/**
 * Cancel on the confirm dialog of a device method: nothing is sent and the dialog closes.
 */
class CancelSaveClickListener implements DialogInterface.OnClickListener {
    final ZigbeeRemoteFragment fragment;

    CancelSaveClickListener(ZigbeeRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
