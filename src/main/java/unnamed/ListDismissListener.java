/*
 * Reloads the current folder when the dialog closes, unless paused is set. MoveConfirmListener
 * sets paused before dismissing, so in that case only the flag is cleared.
 */
package unnamed;

import android.content.DialogInterface;

class ListDismissListener implements DialogInterface.OnDismissListener
{
  final CloudFileFragment owner;

  ListDismissListener(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void onDismiss(DialogInterface dialog)
  {
    if (this.owner.paused)
    {
      this.owner.paused = false;
    }
    else
    {
      this.owner.activity.showLoading(true);
      this.owner.navigateTo(this.owner.currentPath);
    }
  }
}
