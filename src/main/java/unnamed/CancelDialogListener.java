/*
 * Dialog button handler with an empty body, so pressing the button runs no code from this class.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ZigbeeRemoteFragment fragment;

    CancelDialogListener(ZigbeeRemoteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {

    }
}
