/*
 * No handler of the overwrite dialog: it appends flag "0" to the caller's own list and sends that
 * list through the fragment's removeFiles, so the flag is its last element.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

class OverwriteNoListener
	implements android.content.DialogInterface.OnClickListener
{

	OverwriteNoListener(CloudFileFragment filefragment, ArrayList arraylist)
	{
		fragment = filefragment;
		items = arraylist;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		items.add("0");
		fragment.removeFiles(items);
		DialogUtils.showDialog(dialog);
	}

	final CloudFileFragment fragment;
	private final ArrayList items;
}
