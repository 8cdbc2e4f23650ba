/*
 * Dialog button handler that dismisses the dialog and sets the fragment's idle flag back to true,
 * which FileActionClickListener requires before acting.
 */
package unnamed;

import android.content.DialogInterface;

class CancelSelectionListener implements DialogInterface.OnClickListener
{
  final CloudFileFragment owner;

  CancelSelectionListener(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.owner.idle = true;
  }
}
