/*
 * Handles OK in the new-folder prompt. An empty name calls DialogUtils.hideDialog on the prompt
 * and shows a hint toast; any other name starts creation under the folder shown at the moment of
 * the click.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class NewFolderOkListener implements DialogInterface.OnClickListener
{
    final CloudDialog dialog;

    private final EditText input;

    NewFolderOkListener(CloudDialog dialog, EditText input)
    {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Inside onClick, dialog is the prompt, while this.dialog is the CloudDialog.
        String name = this.input.getText().toString();
        if (name.length() == 0)
        {
            DialogUtils.hideDialog(dialog);
            Toast
                    .makeText(this.dialog.activity, R.string.file_new_folder_message,
                            Toast.LENGTH_SHORT).show();
        }
        else
        {
            this.dialog.createFolder(this.dialog.currentMount, name);
            DialogUtils.showDialog(dialog);
        }
    }
}
