/*
 * OK handler of the rename dialog: it reads the typed name and asks the fragment to move oldPath
 * to that name only when the name is non-empty and differs from oldName.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class CloudRenameConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	CloudRenameConfirmListener(CloudFileFragment filefragment, View view, String s, String s1)
	{
		fragment = filefragment;
		v = view;
		oldName = s;
		oldPath = s1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// An empty name goes to hideDialog and an unchanged name to showDialog, and neither sends
		// a request; idle is reset in every case.
		EditText text = (EditText)v.findViewById(R.id.edittext);
		String newName = text.getText().toString();
		if (newName.length() == 0)
		{
			DialogUtils.hideDialog(dialog);
		}
		else
		{
			if (oldName.equals(newName))
			{
				DialogUtils.showDialog(dialog);
			}
			else
			{
				fragment.copyTo(oldPath, newName);
				DialogUtils.showDialog(dialog);
			}

		}
		fragment.idle = true;
	}

	final CloudFileFragment fragment;
	private final View v;
	private final String oldName;
	private final String oldPath;
}
