/*
 * Dialog listener that reapplies a stored value. When primary is true it checks the gateway toggle
 * and passes the value to setEngine; otherwise it does the same with the engine toggle and
 * setGateway. It does not dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class RestoreCheckedClickListener implements DialogInterface.OnClickListener {
    final DeviceManagerFragment fragment;
    private final boolean primary;
    private final boolean value;

    RestoreCheckedClickListener(DeviceManagerFragment fragment, boolean isPrimary, boolean value) {
        this.fragment = fragment;
        this.primary = isPrimary;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.primary) {
            this.fragment.gatewayToggle.setChecked(this.value);
            this.fragment.setEngine(this.value);
            // Returning here keeps the non-primary branch from also running.
            return;
        }
        this.fragment.engineToggle.setChecked(this.value);
        this.fragment.setGateway(this.value);
    }
}
