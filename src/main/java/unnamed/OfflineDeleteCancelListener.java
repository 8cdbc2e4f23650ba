/*
 * Negative button of the delete confirmation: it passes the dialog to DialogUtils.showDialog and
 * sets actionEnabled back to true, leaving the file untouched.
 */
package unnamed;

import android.content.DialogInterface;

class OfflineDeleteCancelListener
        implements DialogInterface.OnClickListener {
    final CloudOfflineFragment outerFragment;

    OfflineDeleteCancelListener(CloudOfflineFragment paramCloudOfflineFragment) {
        this.outerFragment = paramCloudOfflineFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        DialogUtils.showDialog(paramDialogInterface);
        this.outerFragment.actionEnabled = true;
    }
}
