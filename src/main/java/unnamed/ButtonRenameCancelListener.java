/*
 * Negative-button handler for the button rename dialog that LearnRemotePage builds: it passes the
 * dialog to DialogUtils.showDialog, then dismisses it without sending any name.
 */
package unnamed;

import android.content.DialogInterface;

class ButtonRenameCancelListener implements DialogInterface.OnClickListener {
    final LearnRemotePage page;

    ButtonRenameCancelListener(LearnRemotePage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.showDialog(dialog);
        dialog.dismiss();
    }
}
