/*
 * Dialog listener that sets one of DeviceManagerFragment's toggles to the opposite of the stored
 * value, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissCheckedClickListener implements DialogInterface.OnClickListener {
    final DeviceManagerFragment fragment;
    private final boolean primary;
    private final boolean value;

    DismissCheckedClickListener(DeviceManagerFragment fragment, boolean isPrimary, boolean value) {
        this.fragment = fragment;
        this.primary = isPrimary;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // When primary is true the engine toggle changes, otherwise the gateway toggle. With value
        // true the toggle ends up unchecked.
        if (this.primary) {
            this.fragment.engineToggle.setChecked(!this.value);
        } else {
            this.fragment.gatewayToggle.setChecked(!this.value);
        }
        dialogInterface.dismiss();
    }
}
