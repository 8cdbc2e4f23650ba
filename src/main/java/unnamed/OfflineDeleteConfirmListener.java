package unnamed;

import android.content.DialogInterface;

import java.io.File;

class OfflineDeleteConfirmListener
        implements DialogInterface.OnClickListener {

    private final File file;
    final CloudOfflineFragment outerFragment;

    OfflineDeleteConfirmListener(CloudOfflineFragment paramCloudOfflineFragment, File paramFile) {
        this.outerFragment = paramCloudOfflineFragment;
        this.file = paramFile;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The list is reloaded after deleting, so the removed entry is gone before the latch
        // reopens.
        FileUtils.deleteFile(this.file.getAbsolutePath());
        this.outerFragment.refreshList();
        DialogUtils.showDialog(paramDialogInterface);
        this.outerFragment.actionEnabled = true;
    }
}
