/*
 * On Cancel in the new-folder prompt, calls DialogUtils.showDialog on the prompt and then
 * dismisses it.
 */
package unnamed;

import android.content.DialogInterface;

class NewFolderCancelListener implements DialogInterface.OnClickListener
{
    final CloudDialog dialog;

    NewFolderCancelListener(CloudDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Here dialog is the prompt parameter, not the field.
        DialogUtils.showDialog(dialog);
        dialog.dismiss();
    }
}
