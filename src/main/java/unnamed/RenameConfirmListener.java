/*
 * On confirm, stores the typed text as the fragment's pending name and sends it as the device's
 * new name; the displayed name changes only after a successful reply.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameConfirmListener implements DialogInterface.OnClickListener {
    final ZigbeeDeviceFragment owner;
    private final EditText input;

    RenameConfirmListener(ZigbeeDeviceFragment owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        owner.pendingName = input.getText().toString();
        owner.sendRename(owner.pendingName, owner.ieee);
    }
}
