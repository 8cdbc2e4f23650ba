/*
 * Dialog button handler with an empty body, so pressing the button runs no code of its own.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ZigbeeRemoteFragment fragment;

    DismissDialogListener(ZigbeeRemoteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // do nothing
    }
}
