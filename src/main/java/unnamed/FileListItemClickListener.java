/*
 * Handles taps on file rows in three cases, checked in order. A row whose "more" is "1" is only
 * collapsed. A "dir" row is opened by navigating to its path. Any other type is opened as media
 * from its "url".
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.MyCloudActivity;

import java.util.HashMap;

class FileListItemClickListener implements AdapterView.OnItemClickListener
{
  final CloudFileFragment owner;

  FileListItemClickListener(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    HashMap typeMap = (HashMap)this.owner.fileItems.get(position);
    String type = (String)typeMap.get("type");
    HashMap pathMap = (HashMap)this.owner.fileItems.get(position);
    String path = (String)pathMap.get("path");
    HashMap moreMap = (HashMap)this.owner.fileItems.get(position);
    // Collapsing comes first, so a folder row with "more" set needs a second tap before it opens.
    if ("1".equals((String)moreMap.get("more")))
    {
      HashMap itemMap = (HashMap)this.owner.fileItems.get(position);
      itemMap.put("more", "0");
      this.owner.adapter.notifyDataSetChanged();
    }
    else if ("dir".equals(type))
    {
      // currentPath is set before navigateTo so later reloads, such as ListDismissListener's, use
      // this folder. The tapped position is also appended to extraItems.
      this.owner.currentPath = path;
      this.owner.activity.showLoading(true);
      MyCloudActivity cloudActivity = this.owner.activity;
      HashMap nameMap = (HashMap)this.owner.fileItems.get(position);
      cloudActivity.setTitleText((String)nameMap.get("name"));
      this.owner.extraItems.add(Integer.valueOf(position));
      this.owner.inSubfolder = true;
      this.owner.navigateTo(path);
    }
    else
    {
      CloudFileFragment cloudFragment = this.owner;
      HashMap urlMap = (HashMap)this.owner.fileItems.get(position);
      cloudFragment.openMedia(type, (String)urlMap.get("url"));
    }
  }
}
