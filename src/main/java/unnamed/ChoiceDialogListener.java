/*
 * Handles a pick in a single-choice dialog by writing the chosen string onto the button that
 * opened it, then closing the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final ZigbeeRemoteFragment fragment;
    private final View target;
    private final String[] values;

    ChoiceDialogListener(ZigbeeRemoteFragment fragment, View target, String[] values) {
        this.fragment = fragment;
        this.target = target;
        this.values = values;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((Button)target).setText(values[which]);
        dialog.dismiss();
    }
}
