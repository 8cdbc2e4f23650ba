/*
 * Positive-button handler for the button rename dialog: it reads the typed text and, when it is
 * non-empty, hands it to LearnRemotePage.submitName.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

class ButtonRenameConfirmListener implements DialogInterface.OnClickListener {
    final LearnRemotePage page;
    private final EditText input;

    ButtonRenameConfirmListener(LearnRemotePage page, EditText input) {
        this.page = page;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString();
        // An empty name sends no request, and the dialog goes to DialogUtils.hideDialog instead of
        // showDialog.
        if (name.length() == 0) {
            DialogUtils.hideDialog(dialog);
        } else {
            page.submitName(name);
            DialogUtils.showDialog(dialog);
        }
    }
}
