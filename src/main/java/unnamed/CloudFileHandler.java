/*
 * Applies the results that background cloud-file operations post as messages to the owning
 * fragment's list, dialogs and loading indicator. Each message is dispatched on its what code. For
 * most codes, obj carries an empty string on success, the literal "error" for a generic failure
 * shown as a toast, or any other text, which is shown in an error dialog. After a successful
 * create, delete, rename or move, the handler re-lists the current folder by calling navigateTo
 * with currentPath. All state lives in the fragment, whose fields the handler reads and writes
 * directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;

class CloudFileHandler extends Handler
{
  /**
   * The fragment whose views, adapter and list fields every branch below updates.
   */
  final CloudFileFragment owner;

  CloudFileHandler(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Messages that arrive after the fragment is detached or its activity is finishing are
    // dropped, so the resource and view calls below never run without an activity.
    if ((this.owner.getActivity() != null) && (!this.owner.getActivity().isFinishing()) && (this.owner.isAdded()))
    {
      if (msg.what == 16716342)
      {
        // An empty obj means the listing succeeded; any other value is a failure.
        if (!"".equals(msg.obj))
        {
          this.owner.activity.showLoading(false);
          if ("error".equals(msg.obj))
          {
            String errorText = this.owner.getActivity().getResources().getString(R.string.error_file_list) + this.owner.getActivity().getResources().getString(R.string.CMERR003);
            DialogUtils2.showToast(this.owner.getActivity(), errorText);
          }
          else
          {
            DialogUtils2.showErrorDialog(this.owner.activity, msg.obj.toString());
          }
          // On failure the list is emptied and the empty-state background shown. If a subfolder
          // was being entered, its saved scroll position is dropped, because that folder never
          // loaded.
          this.owner.fileItems.clear();
          this.owner.background.setVisibility(View.VISIBLE);
          if ((this.owner.extraItems.size() > 0) && (this.owner.inSubfolder))
            this.owner.extraItems.remove(this.owner.extraItems.size() - 1);
          this.owner.adapter.notifyDataSetChanged();
        }
        else if (this.owner.currentPath.equals(AppState.listedPath))
        {
          // The listing is applied only when the folder it was fetched for is still the current
          // one, so a late result for another folder is ignored.
          this.owner.pendingItems = AppState.getCloudFiles();
          this.owner.fileItems.clear();
          if ((this.owner.pendingItems != null) && (this.owner.pendingItems.size() != 0))
          {
            // folders are listed before files
            for (FileInfo info : (ArrayList<FileInfo>) this.owner.pendingItems)
            {
              // Entries with empty names are skipped. Folder rows take the image URL with "https"
              // replaced by "http".
              if ((!"".equals(info.getName())) && (info.getType().equals("dir")))
                this.owner.addFileEntry(info.getName(), info.getPath(), info.getTime(), info.getType(), info.getSize(), info.getDate(), info.getTypeCn(), info.getShared(), "0", ServerUrls.getFullImageUrl().replace("https", "http") + info.getUrl());
            }
            for (FileInfo info : (ArrayList<FileInfo>) this.owner.pendingItems)
            {
              if ((!"".equals(info.getName())) && (!info.getType().equals("dir")))
              {
                String url;
                // For example, on a shared disk that is not the local server's disk, the URL
                // becomes base + item url + sessionQuery. Non-shared disks and the local disk get
                // no session query.
                if (AppState.currentDisk.isShared())
                {
                  if ((AppState.localServer) && (AppState.currentDisk.getId().equals(AppState.localDiskId)))
                    url = ServerUrls.getFullImageUrl() + info.getUrl();
                  else
                    url = ServerUrls.getFullImageUrl() + info.getUrl() + AppState.sessionQuery;
                }
                else
                {
                  url = ServerUrls.getFullImageUrl() + info.getUrl();
                }
                this.owner.addFileEntry(info.getName(), info.getPath(), info.getTime(), info.getType(), info.getSize(), info.getDate(), info.getTypeCn(), info.getShared(), "0", url);
              }
            }
          }
          this.owner.adapter.notifyDataSetChanged();
          // The empty-state background is shown only when no entries were added.
          if (this.owner.fileItems.size() > 0)
            this.owner.background.setVisibility(View.GONE);
          else
            this.owner.background.setVisibility(View.VISIBLE);
          // When the loading flag is set, the list jumps to its last entry and the flag is
          // cleared, so this happens for one listing only.
          if (this.owner.loading)
          {
            this.owner.loading = false;
            this.owner.fileList.setSelection(this.owner.fileItems.size() - 1);
          }
          else if (!this.owner.inSubfolder)
          {
            // going back: restore the position remembered for the parent folder
            if (this.owner.extraItems.size() > 0)
            {
              // When leaving a subfolder, the last stored position is restored and then popped, so
              // extraItems works as a stack of parent scroll positions.
              this.owner.fileList.setSelection(((Integer)this.owner.extraItems.get(this.owner.extraItems.size() - 1)).intValue());
              this.owner.extraItems.remove(this.owner.extraItems.size() - 1);
            }
          }
          else if (this.owner.fileItems.size() > 0)
          {
            // A newly entered subfolder starts scrolled to the top.
            this.owner.fileList.setSelection(0);
          }
          this.owner.activity.showLoading(false);
        }
      }
      else if (msg.what == 16716343)
      {
        // Folder creation result: the loading indicator is hidden in every case, and success
        // reloads the folder.
        this.owner.activity.showLoading(false);
        if (!"".equals(msg.obj))
        {
          if ("error".equals(msg.obj))
          {
            String errorText = this.owner.getActivity().getResources().getString(R.string.error_file_new) + this.owner.getActivity().getResources().getString(R.string.CMERR003);
            DialogUtils2.showToast(this.owner.getActivity(), errorText);
          }
          else
          {
            DialogUtils2.showErrorDialog(this.owner.activity, msg.obj.toString());
          }
        }
        else
        {
          this.owner.navigateTo(this.owner.currentPath);
        }
      }
      else if (msg.what == 16716344)
      {
        StringListData shareInfo = AppState.stringList;
        if (shareInfo == null)
        {
          // Without share data no action is taken; idle is set back to true so another action can
          // start.
          this.owner.idle = true;
        }
        else
        {
          String[] result = (String[])msg.obj;
          // If the selection contains a shared folder, an error is shown. Otherwise arg1 picks the
          // action: 0 renames using result[0], 1 deletes, and 2 opens the action dialog.
          if (shareInfo.isHasData())
          {
            this.owner.showErrorDialog(R.string.contain_share_dir);
          }
          else
          {
            switch (msg.arg1)
            {
            case 0:
              this.owner.showRenameDialog(result[0]);
              break;
            case 1:
              this.owner.showDeleteDialog();
              break;
            case 2:
              this.owner.actionDialog.show();
              this.owner.idle = true;
              break;
            default:
              break;
            }
          }
        }
      }
      else if (msg.what == 16716345)
      {
        // Delete result: success shows the loading indicator again before re-listing.
        if (!"".equals(msg.obj))
        {
          if ("error".equals(msg.obj))
          {
            String errorText = this.owner.activity.getResources().getString(R.string.error_file_delete) + this.owner.activity.getResources().getString(R.string.CMERR003);
            DialogUtils2.showToast(this.owner.activity, errorText);
          }
          else
          {
            DialogUtils2.showErrorDialog(this.owner.activity, msg.obj.toString());
          }
        }
        else
        {
          this.owner.activity.showLoading(true);
          this.owner.navigateTo(this.owner.currentPath);
        }
      }
      else if (msg.what == 16716352)
      {
        // Rename result, handled in the same way as delete.
        if (!"".equals(msg.obj))
        {
          if ("error".equals(msg.obj))
          {
            String errorText = this.owner.activity.getResources().getString(R.string.error_file_change_name) + this.owner.activity.getResources().getString(R.string.CMERR003);
            DialogUtils2.showToast(this.owner.activity, errorText);
          }
          else
          {
            DialogUtils2.showErrorDialog(this.owner.activity, msg.obj.toString());
          }
        }
        else
        {
          this.owner.activity.showLoading(true);
          this.owner.navigateTo(this.owner.currentPath);
        }
      }
      else if (msg.what == 16716353)
      {
        // obj is a map holding "extra" and "pathArray"; the paste goes ahead only when "extra" is
        // empty.
        HashMap result = (HashMap)msg.obj;
        if ("".equals(result.get("extra")))
        {
          SourceFileList sourceFiles = AppState.sourceFiles;
          String joinedFiles = sourceFiles.getJoinedFiles();
          // An empty joined-file string means there are no name clashes, so the files are removed
          // directly. Otherwise the overwrite dialog lists the clashes and receives whether the
          // types match.
          if ("".equals(joinedFiles))
            this.owner.removeFiles((ArrayList)result.get("pathArray"));
          else
            this.owner.showOverwriteDialog((ArrayList)result.get("pathArray"), joinedFiles, sourceFiles.isTypesMatch());
        }
      }
      else if (msg.what == 16716354)
      {
        // Move result, handled in the same way as delete and rename.
        if (!"".equals(msg.obj))
        {
          if ("error".equals(msg.obj))
          {
            String errorText = this.owner.activity.getResources().getString(R.string.error_file_move) + this.owner.activity.getResources().getString(R.string.CMERR003);
            DialogUtils2.showToast(this.owner.activity, errorText);
          }
          else
          {
            DialogUtils2.showErrorDialog(this.owner.activity, msg.obj.toString());
          }
        }
        else
        {
          this.owner.activity.showLoading(true);
          this.owner.navigateTo(this.owner.currentPath);
        }
      }
      else if (msg.what == 16716376)
      {
        // When arg1 is 1, obj is an error message and the last text holder is removed. Otherwise
        // obj is the list of files to download.
        if (msg.arg1 == 1)
        {
          this.owner.showErrorMessage((String)msg.obj);
          AppState.removeTextHolder(AppState.getTextHolders().size() - 1);
        }
        else
        {
          this.owner.downloadFiles((ArrayList)msg.obj);
        }
      }
      else if (msg.what == 16716377)
      {
        this.owner.activity.showLoading(false);
        // Here an empty string means success. On failure the message is shown and the last text
        // holder is removed.
        if (!((String)msg.obj).equals(""))
        {
          this.owner.showErrorMessage((String)msg.obj);
          AppState.removeTextHolder(AppState.getTextHolders().size() - 1);
        }
        else
        {
          // A new icon view is animated toward the adapter's stored location before the activity's
          // startTranslation is called.
          this.owner.flyingImage = new ImageView(this.owner.getActivity());
          this.owner.flyingImage.setImageResource(R.drawable.icon_dl_add_01);
          this.owner.animateViewToTarget(this.owner.flyingImage, this.owner.adapter.getLocation());
          this.owner.activity.startTranslation(65377, null);
        }
      }
    }
  }
}
