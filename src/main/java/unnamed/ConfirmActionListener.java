/*
 * Dialog button handler that calls the fragment's confirmSelection, passes the dialog to
 * DialogUtils.showDialog, and then sets idle back to true.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener
{
  final CloudFileFragment owner;

  ConfirmActionListener(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.confirmSelection();
    DialogUtils.showDialog(dialog);
    this.owner.idle = true;
  }
}
