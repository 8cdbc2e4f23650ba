/*
 * Turns replies to SelectRemotePage's rename and remove requests into UI changes. It acts only
 * while the activity exists, is not finishing and is in study state 1, which
 * SelectRemotePage.attachTo sets. Both replies close the wait dialog. A non-empty result is a
 * failure, shown as a toast for "error" or as an error dialog with the server text. An empty
 * result either shows the new name or leaves the page through back navigation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class SelectRemoteHandler extends Handler {
    final SelectRemotePage page;

    SelectRemoteHandler(SelectRemotePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (page.activity != null && !page.activity.isFinishing()) {
            int state = page.activity.getStudyState();
            if (state == 1) {
                // remote renamed
                if (msg.what == 267461778) {
                    page.activity.showWaitDialog(false);
                    // An empty result means the rename succeeded.
                    if (!"".equals(msg.obj)) {
                        if (msg.obj.equals("error")) {
                            // The toast text is the rename-failure string followed by the CMERR003
                            // string.
                            String error = new StringBuilder(
                                    String.valueOf(page.activity.getResources()
                                            .getString(
                                                    R.string.error_remotes_rename_remote)))
                                    .append(page.activity.getResources()
                                            .getString(R.string.CMERR003))
                                    .toString();
                            DialogUtils2.showToast(page.context, error);
                        } else {
                            DialogUtils2.showErrorDialog(page.context,
                                    msg.obj.toString());
                        }
                    } else {
                        // Shows the name that RenameRemoteListener stored before sending.
                        page.nameView.setText(page.currentName);
                    }
                // remote removed
                } else if (msg.what == 267461779) {
                    page.activity.showWaitDialog(false);
                    // An empty result means the remote was deleted; other text is reported the
                    // same way as for rename.
                    if (!"".equals(msg.obj)) {
                        if (msg.obj.equals("error")) {
                            String error = new StringBuilder(
                                    String.valueOf(page.activity.getResources()
                                            .getString(
                                                    R.string.error_remotes_remove_remote)))
                                    .append(page.activity.getResources()
                                            .getString(
                                                    R.string.CMERR003))
                                    .toString();
                            DialogUtils2.showToast(page.context, error);
                        } else {
                            DialogUtils2.showErrorDialog(page.context,
                                    msg.obj.toString());
                        }
                    } else {
                        // After a successful delete the activity goes back, leaving this page.
                        page.activity.onBackPressed();
                    }
                }
            }
        }
    }
}
