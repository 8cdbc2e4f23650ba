/*
 * Click listener that, for the add button only, asks the fragment to show its new-folder dialog
 * for the fragment's current path.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class AddFolderClickListener
	implements android.view.View.OnClickListener
{

	AddFolderClickListener(CloudFileFragment filefragment)
	{
		fragment = filefragment;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.ib_cloud_file_add:
			fragment.showNewFolderDialog(fragment.currentPath);
			break;
		}
	}

	final CloudFileFragment fragment;
}
