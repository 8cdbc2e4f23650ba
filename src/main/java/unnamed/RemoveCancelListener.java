/*
 * Cancel handler for the remove-remote confirmation: it hands the dialog to DialogUtils.showDialog
 * and dismisses it without sending anything.
 */
package unnamed;

import android.content.DialogInterface;

class RemoveCancelListener implements DialogInterface.OnClickListener {
    final SelectRemotePage page;

    RemoveCancelListener(SelectRemotePage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.showDialog(dialog);
        dialog.dismiss();
    }
}
