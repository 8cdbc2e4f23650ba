/*
 * Cancel handler for SelectRemotePage's rename dialog: it passes the dialog to
 * DialogUtils.showDialog, then dismisses it, leaving the name unchanged.
 */
package unnamed;

import android.content.DialogInterface;

class RemoteRenameCancelListener implements DialogInterface.OnClickListener {
    final SelectRemotePage page;

    RemoteRenameCancelListener(SelectRemotePage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.showDialog(dialog);
        dialog.dismiss();
    }
}
