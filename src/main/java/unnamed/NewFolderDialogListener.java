/*
 * Handles the new-folder dialog's button. An empty name calls hideDialog and shows a toast. A
 * non-empty name calls copyFile with the current path and the name, then showDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class NewFolderDialogListener implements DialogInterface.OnClickListener
{
  final CloudFileFragment owner;
  private final EditText nameInput;

  NewFolderDialogListener(CloudFileFragment fragment, EditText input)
  {
    this.owner = fragment;
    this.nameInput = input;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    String name = this.nameInput.getText().toString();
    // Only length zero is rejected, so a name of spaces passes.
    if (name.length() == 0)
    {
      DialogUtils.hideDialog(dialog);
      Toast.makeText(this.owner.activity, R.string.file_new_folder_message, 0).show();
    }
    else
    {
      this.owner.copyFile(this.owner.currentPath, name);
      DialogUtils.showDialog(dialog);
    }
  }
}
