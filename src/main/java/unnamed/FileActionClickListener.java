/*
 * Handles taps on four action buttons, acting on the path of the adapter's selected row. The idle
 * flag works as a lock. It is cleared before any action and set back here only when a download
 * starts at once. Other branches leave it false until something else resets it, such as the dialog
 * listeners.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

class FileActionClickListener implements View.OnClickListener
{
  final CloudFileFragment owner;

  FileActionClickListener(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void onClick(View view)
  {
    if (this.owner.idle)
    {
      this.owner.idle = false;
      int position = this.owner.adapter.getSelectedPosition();
      // Positions outside fileItems, for example -1, do nothing.
      if ((position >= 0) && (position < this.owner.fileItems.size()))
      {
        HashMap item = (HashMap)this.owner.fileItems.get(position);
        String path = (String)item.get("path");
        // Buttons A, B and C all call deleteFile with modes 1, 0 and 2. C first stores the path in
        // sortKey, which MoveConfirmListener later uses as the move source.
        if (view == this.owner.menuButtonA)
        {
          this.owner.deleteFile(path, 1);
        }
        else if (view == this.owner.menuButtonB)
        {
          this.owner.deleteFile(path, 0);
        }
        else if (view == this.owner.menuButtonC)
        {
          this.owner.sortKey = path;
          this.owner.deleteFile(path, 2);
        }
        else if (view == this.owner.menuButtonD)
        {
          // If the cloud is not ready, showWlanConfirmDialog is shown with the row and the
          // adapter's location instead of downloading.
          if (this.owner.activity.isCloudReady())
          {
            this.owner.idle = true;
            this.owner.downloadFile(position);
          }
          else
          {
            this.owner.showWlanConfirmDialog(position, this.owner.adapter.getLocation());
          }
        }
      }
    }
  }
}
