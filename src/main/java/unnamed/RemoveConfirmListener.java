/*
 * OK handler for the remove confirmation: it asks SelectRemotePage to send the delete request,
 * then passes the dialog to DialogUtils.showDialog.
 */
package unnamed;

import android.content.DialogInterface;

class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final SelectRemotePage page;

    RemoveConfirmListener(SelectRemotePage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.sendRemove();
        DialogUtils.showDialog(dialog);
    }
}
