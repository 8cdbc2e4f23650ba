/*
 * Dialog button handler for the cloud file fragment that passes the clicked dialog to
 * DialogUtils.showDialog and then dismisses it.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final CloudFileFragment owner;

    CancelDialogListener3(CloudFileFragment fragment) {
        this.owner = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.showDialog(dialog);
		dialog.dismiss();
	}
}
