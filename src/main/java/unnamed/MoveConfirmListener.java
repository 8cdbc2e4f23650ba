/*
 * Confirms a move. It takes the destination from actionDialog's current mount and rejects a
 * destination inside sortKey. Otherwise, it calls queryFiles with [list of encoded source, encoded
 * destination].
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

class MoveConfirmListener implements CloudDialogListener
{
  final CloudFileFragment owner;

  MoveConfirmListener(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void onConfirm(Dialog dialog, View view)
  {
    this.owner.sortOrder = this.owner.actionDialog.getCurrentMount();
    // a folder cannot be moved into itself or one of its subfolders
    if ((this.owner.sortOrder + "/").contains(this.owner.sortKey + "/"))
    {
      this.owner.showErrorDialog(R.string.error_file_is_parent);
      return;
    }
    this.owner.paused = true;
    dialog.dismiss();
    ArrayList moveArgs = new ArrayList();
    ArrayList sources = new ArrayList();
    sources.add(DateUtils.encode(this.owner.sortKey));
    moveArgs.add(sources);
    moveArgs.add(DateUtils.encode(this.owner.sortOrder));
    this.owner.queryFiles(moveArgs);
  }
}
