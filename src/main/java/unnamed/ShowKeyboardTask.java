/*
 * Task posted through the dialog's handler about 100 ms after the new-folder prompt opens; when it
 * runs, it toggles the soft keyboard through InputMethodManager.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
    final CloudDialog dialog;

    ShowKeyboardTask(CloudDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        ((InputMethodManager) this.dialog.context.getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
