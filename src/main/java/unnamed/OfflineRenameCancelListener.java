/*
 * Negative button of the rename dialog: it calls DialogUtils.showDialog, dismisses the dialog and
 * sets actionEnabled back to true without renaming anything.
 */
package unnamed;

import android.content.DialogInterface;

class OfflineRenameCancelListener
        implements DialogInterface.OnClickListener {

    final CloudOfflineFragment outerFragment;

    OfflineRenameCancelListener(CloudOfflineFragment paramCloudOfflineFragment) {
        this.outerFragment = paramCloudOfflineFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        DialogUtils.showDialog(paramDialogInterface);
        paramDialogInterface.dismiss();
        this.outerFragment.actionEnabled = true;
    }
}
