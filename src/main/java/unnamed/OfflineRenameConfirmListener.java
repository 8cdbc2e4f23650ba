/*
 * Positive button of the rename dialog: it reads the new name from the dialog's edittext and
 * renames the file inside its own parent directory.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;

class OfflineRenameConfirmListener
        implements DialogInterface.OnClickListener {

    private final View view;
    private final File file;
    final CloudOfflineFragment outerFragment;

    OfflineRenameConfirmListener(CloudOfflineFragment paramCloudOfflineFragment, View paramView, File paramFile) {
        this.outerFragment = paramCloudOfflineFragment;
        this.view = paramView;
        this.file = paramFile;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

        String s = ((EditText) this.view.findViewById(R.id.edittext)).getText().toString();
        // An empty name skips the rename and calls DialogUtils.hideDialog instead of showDialog.
        if (s.length() == 0) {
            DialogUtils.hideDialog(paramDialogInterface);

        } else {
            String str2 = this.file.getAbsoluteFile().getParent();
            // The name is resolved against the original parent, so entering "b.txt" for
            // /x/download/a.txt gives /x/download/b.txt.
            File localFile = new File(str2, s);
            if (localFile.exists()) {
                DialogUtils2.showToast(this.outerFragment.getActivity(), R.string.cloud_file_already_have);
            } else {

                this.file.renameTo(localFile);
                // refreshList rebuilds the rows from the directory, so the list shows whatever
                // state renameTo left.
                outerFragment.refreshList();
            }
            DialogUtils.showDialog(paramDialogInterface);

        }
        // Reached on every path, including an empty name or a name clash, so the action buttons
        // respond again.
        this.outerFragment.actionEnabled = true;
    }
}
