/*
 * Routes clicks on the dialog's four controls by view id. OK hands the dialog and its OK button to
 * the registered listener, back runs the same logic as the back key, the disk bar opens the disk
 * popup under itself (only once a popup has been built), and add opens the new-folder prompt.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class CloudDialogClickListener implements View.OnClickListener
{
    final CloudDialog dialog;

    CloudDialogClickListener(CloudDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_cloud_dialog_ok:
                if (this.dialog.listener != null)
                    this.dialog.listener.onConfirm(this.dialog, this.dialog.okButton);
                break;
            case R.id.layout_cloud_dialog_back:
                this.dialog.onBackPressed();
                break;
            case R.id.layout_cloud_dialog_disk:
                if (this.dialog.popup != null)
                    this.dialog.popup.showFor(v, this.dialog.diskText, true);
                break;
            case R.id.ib_cloud_dialog_add:
                this.dialog.showNewFolderDialog(this.dialog.currentMount);
                break;
        }
    }
}
