/*
 * Dialog listener whose onClick does nothing. It keeps the fragment reference but never reads it.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final DeviceManagerFragment fragment;

    NoOpDialogClickListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
