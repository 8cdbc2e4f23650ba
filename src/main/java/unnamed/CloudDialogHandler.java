/*
 * Applies server replies to the dialog that owns this handler, on the handler's thread. A
 * successful folder listing refills the shared items list with named directories and picks a
 * scroll position; a failed listing clears the list and shows a toast or an error dialog. A
 * successful folder creation reloads the parent folder, whose reply then goes through the listing
 * branch, while a failed creation shows an error. Every message is dropped while the activity is
 * null or finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.Iterator;

class CloudDialogHandler extends Handler
{
    final CloudDialog dialog;

    CloudDialogHandler(CloudDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if ((this.dialog.activity != null) && (!this.dialog.activity.isFinishing()))
        {
            // Result of listing a folder
            if (msg.what == 16716342)
            {
                // An empty obj means success; the literal error and any other text are failures.
                if ("".equals(msg.obj))
                {
                    // When AppState.listedPath differs from currentMount, the reply is not for the
                    // folder now shown, so only the loading dialog is closed and the list is left
                    // alone.
                    if (!this.dialog.currentMount.equals(AppState.listedPath))
                    {
                        this.dialog.setLoading(false);
                    }
                    else
                    {
                        ArrayList fileList = (ArrayList) AppState.getCloudFiles();
                        this.dialog.items.clear();
                        if ((fileList != null) && (fileList.size() != 0))
                        {
                            Iterator fileIterator = fileList.iterator();
                            while (fileIterator.hasNext())
                            {
                                FileInfo fileInfo = (FileInfo) fileIterator.next();
                                // Only directories with a non-empty name become rows; everything
                                // else is skipped.
                                if (("dir".equals(fileInfo.getType())) && (!"".equals(fileInfo
                                        .getName())))
                                    this.dialog.addItem(fileInfo.getName(), fileInfo.getPath(),
                                            fileInfo.getType(), fileInfo.getDate(), fileInfo.getTypeCn());
                            }
                        }
                        this.dialog.adapter.notifyDataSetChanged();
                        if (this.dialog.items.size() > 0)
                            this.dialog.emptyView.setVisibility(View.GONE);
                        else
                            this.dialog.emptyView.setVisibility(View.VISIBLE);
                        // Scroll rule: after a create, select the last row; after going back,
                        // restore the position popped from history; after entering a folder,
                        // select the first row.
                        if (this.dialog.scrollToEnd)
                        {
                            this.dialog.scrollToEnd = false;
                            this.dialog.listView.setSelection(this.dialog.items.size() - 1);
                        }
                        else if (!this.dialog.navigating)
                        {
                            // Restore the scroll position of the parent folder
                            if (this.dialog.history.size() > 0)
                            {
                                // The restored position is the row that was clicked to enter the
                                // child, so the list returns to where it was.
                                this.dialog.listView.setSelection(((Integer) this.dialog.history.get(-1 + this.dialog.history.size())).intValue());
                                this.dialog.history.remove(-1 + this.dialog.history.size());
                            }
                        }
                        else if (this.dialog.items.size() > 0)
                        {
                            this.dialog.listView.setSelection(0);
                        }
                        this.dialog.setLoading(false);
                    }
                }
                else
                {
                    this.dialog.setLoading(false);
                    String errorCode;
                    // The literal error gets a localized title plus a fixed code as a toast; any
                    // other text is shown unchanged in an error dialog.
                    if ("error".equals(msg.obj))
                    {
                        String errorTitle = this.dialog.activity.getResources().getString(R.string.error_file_list);
                        errorCode = this.dialog.activity.getResources().getString(R.string.CMERR001);
                        DialogUtils2.showToast(this.dialog.activity, new StringBuilder(String.valueOf(errorTitle)).append(errorCode).toString());
                    }
                    else
                    {
                        DialogUtils2.showErrorDialog(this.dialog.activity, msg.obj.toString());
                    }
                    this.dialog.items.clear();
                    this.dialog.emptyView.setVisibility(View.VISIBLE);
                    this.dialog.adapter.notifyDataSetChanged();
                    // If this failure came from entering a folder, the position pushed for it is
                    // popped, so history keeps one entry per level.
                    if ((this.dialog.history.size() > 0) && (this.dialog.navigating))
                        this.dialog.history.remove(-1 + this.dialog.history.size());
                }
            }
            // Result of creating a folder: { parent path, error text }
            else if (msg.what == 16716343)
            {
                // result[0] is the parent path captured when the create started, and result[1] is
                // the error text, empty on success.
                String[] result = (String[]) msg.obj;
                if (!"".equals(result[1]))
                {
                    this.dialog.setLoading(false);
                    this.dialog.scrollToEnd = false;
                    String errorCode;
                    if ("error".equals(result[1]))
                    {
                        String errorTitle = this.dialog.activity.getResources().getString(R.string.error_file_new);
                        errorCode = this.dialog.activity.getResources().getString(R.string.CMERR003);
                        DialogUtils2.showToast(this.dialog.activity, new StringBuilder(String.valueOf(errorTitle)).append(errorCode).toString());
                    }
                    else
                    {
                        DialogUtils2.showErrorDialog(this.dialog.activity, result[1]);
                    }
                }
                else
                {
                    // The loading dialog stays up; the listing reply hides it and, because
                    // scrollToEnd is still set, selects the last row.
                    this.dialog.loadPath(result[0]);
                }
            }
        }
    }
}
