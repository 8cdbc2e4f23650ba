/*
 * Callback for the OK button, receiving the dialog and the button that was pressed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public abstract interface CloudDialogListener
{
    public abstract void onConfirm(Dialog dialog, View button);
}
