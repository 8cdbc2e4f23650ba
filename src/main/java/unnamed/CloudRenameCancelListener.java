/*
 * Cancel handler of the rename dialog: passes it to DialogUtils.showDialog, dismisses it and
 * resets the fragment's idle flag.
 */
package unnamed;

import android.content.DialogInterface;

class CloudRenameCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	CloudRenameCancelListener(CloudFileFragment filefragment)
	{
		fragment = filefragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DialogUtils.showDialog(dialog);
		dialog.dismiss();
		fragment.idle = true;
	}

	final CloudFileFragment fragment;
}
