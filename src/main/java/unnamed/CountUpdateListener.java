/*
 * In mode 1, a dialog button sets the fragment's album count text to the size of its photo list.
 * The dialog is then passed to DialogUtils.showDialog.
 */
package unnamed;

import android.content.DialogInterface;

class CountUpdateListener implements DialogInterface.OnClickListener
{
    final CloudSyncFragment activity;

    private final int mode;

    CountUpdateListener(CloudSyncFragment paramCloudSyncFragment, int paramInt)
    {
        this.activity= paramCloudSyncFragment;
        this.mode= paramInt;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (1 == mode)
            activity.albumCountText.setText(new StringBuilder(String.valueOf(activity.photoList.size())).toString());
            
        // Runs in every mode, not only mode 1.
        DialogUtils.showDialog(paramDialogInterface);
    }
}
