package unnamed;

import android.content.DialogInterface;

class CountUpdateListener implements DialogInterface.OnClickListener
{
    final CloudTransferActivity activity;

    private final int mode;

    CountUpdateListener(CloudTransferActivity paramCloudTransferActivity, int paramInt)
    {
        this.activity= paramCloudTransferActivity;
        this.mode= paramInt;
    }

    /**
     * In mode 1 the album count is refreshed from the photo list size before the dialog is passed
     * on. Other modes only pass it on.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (1 == mode)
            activity.albumCountText.setText(new StringBuilder(String.valueOf(activity.photoList.size())).toString());
            
        DialogUtils.showDialog(paramDialogInterface);
    }
}
