/*
 * Filters the cached cloud file list by the typed text and rebuilds the fragment's fileItems after
 * each edit. Matching is a case-sensitive substring test on the name, so empty text matches every
 * entry. Folders are added in a first pass and other files in a second. The adapter is then
 * refreshed and the empty-state image shown or hidden.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher
{
  final CloudFileFragment owner;

  SearchTextWatcher(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void afterTextChanged(Editable editable)
  {
    // Clearing happens first, so with no cached files the list stays empty and the empty-state
    // image appears.
    this.owner.fileItems.clear();
    if ((AppState.getCloudFiles() != null) && (AppState.getCloudFiles().size() != 0))
    {
      // folders are listed before files
      for (FileInfo info : (ArrayList<FileInfo>) AppState.getCloudFiles())
      {
        // Folder entries use the image base url with every "https" replaced by "http", while files
        // keep it unchanged.
        if ((info.getName().contains(editable.toString())) && (info.getType().equals("dir")))
          this.owner.addFileEntry(info.getName(), info.getPath(), info.getTime(), info.getType(), info.getSize(), info.getDate(), info.getTypeCn(), info.getShared(), "0", ServerUrls.getFullImageUrl().replace("https", "http") + info.getUrl());
      }
      for (FileInfo info : (ArrayList<FileInfo>) AppState.getCloudFiles())
      {
        if ((info.getName().contains(editable.toString())) && (!info.getType().equals("dir")))
        {
          String str;
          // On a shared disk, the session query is appended unless localServer is set and this is
          // the local disk.
          if (AppState.currentDisk.isShared())
          {
            if ((AppState.localServer) && (AppState.currentDisk.getId().equals(AppState.localDiskId)))
              str = ServerUrls.getFullImageUrl() + info.getUrl();
            else
              str = ServerUrls.getFullImageUrl() + info.getUrl() + AppState.sessionQuery;
          }
          else
          {
            str = ServerUrls.getFullImageUrl() + info.getUrl();
          }
          this.owner.addFileEntry(info.getName(), info.getPath(), info.getTime(), info.getType(), info.getSize(), info.getDate(), info.getTypeCn(), info.getShared(), "0", str);
        }
      }
    }
    this.owner.adapter.notifyDataSetChanged();
    if (this.owner.fileItems.size() == 0)
    {
      // An empty list with empty text means there are no files at all, so that image is used.
      // Otherwise, the no-match image is shown.
      if ("".equals(editable.toString()))
        this.owner.background.setImageResource(R.drawable.noinfo_wenjian);
      else
        this.owner.background.setImageResource(R.drawable.noinfo_pipei);
      this.owner.background.setVisibility(View.VISIBLE);
    }
    else
    {
      this.owner.background.setImageResource(R.drawable.noinfo_wenjian);
      this.owner.background.setVisibility(View.GONE);
    }
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
