/*
 * OK handler for the remote rename dialog: an empty name gets a hint toast, and any other name is
 * stored on the page and sent to the server.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class RenameRemoteListener implements DialogInterface.OnClickListener {
    final SelectRemotePage page;
    private final EditText input;

    RenameRemoteListener(SelectRemotePage page, EditText input) {
        this.page = page;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString();
        if (name.length() == 0) {
            DialogUtils.hideDialog(dialog);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(page.activity, R.string.remotes_info_rename, 0)
                    .show();
        } else {
            // currentName is set before the request so that SelectRemoteHandler can display it
            // when the rename succeeds; a failure leaves the old text in nameView.
            page.currentName = name;
            page.sendRename(name);
            DialogUtils.showDialog(dialog);
        }
    }
}
