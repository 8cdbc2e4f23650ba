/*
 * Routes clicks on the fragment's delete, rename, open and share buttons to an action on the file
 * in the currently selected row. The fragment's actionEnabled flag gates these clicks: it is
 * cleared on entry so later clicks are dropped, and it is set back to true by the dialog
 * listeners, the open branch or the share task.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.HashMap;

class ActionButtonListener
        implements View.OnClickListener {
    final CloudOfflineFragment outerFragment;

    ActionButtonListener(CloudOfflineFragment paramCloudOfflineFragment) {
        this.outerFragment = paramCloudOfflineFragment;
    }

    @Override
    public void onClick(View paramView) {
        if (!outerFragment.actionEnabled)
            return;
        outerFragment.actionEnabled = false;
        // The selection index comes from the adapter, and it must point into the fragment's items
        // list.
        int i = outerFragment.adapter.getSelectedPosition();
        if ((i < 0) || (outerFragment.items.size() <= i))
            return;
        HashMap localHashMap = (HashMap) outerFragment.items.get(i);
        outerFragment.adapter.getClass();
        File localFile = (File) localHashMap.get("file");
        if (paramView == outerFragment.deleteButton) {
            outerFragment.showDeleteDialog(localFile);
        } else if (paramView == outerFragment.renameButton) {
            outerFragment.showRenameDialog(localFile);
        } else if (paramView == outerFragment.openButton) {
            Intent localIntent = FileNameUtils.getOpenFileIntent(localFile);
            outerFragment.getActivity().startActivity(localIntent);
            // Opening finishes here with no dialog, so the flag is restored right away.
            outerFragment.actionEnabled = true;
        } else if (paramView == outerFragment.shareButton) {
            // Sharing runs on its own thread, and ShareFileTask restores the flag itself.
            new Thread(new ShareFileTask(this, localFile)).start();
        }
    }
}
