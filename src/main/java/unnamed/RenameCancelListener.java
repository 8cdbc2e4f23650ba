/*
 * Negative button handler for the rename dialog; its empty body leaves the name unchanged.
 */
package unnamed;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {
    final ZigbeeDeviceFragment owner;

    RenameCancelListener(ZigbeeDeviceFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
