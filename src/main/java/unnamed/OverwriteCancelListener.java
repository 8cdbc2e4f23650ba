/*
 * Cancel handler of the overwrite dialog: dismisses it, then passes it to DialogUtils.showDialog;
 * the item list is never sent.
 */
package unnamed;

import android.content.DialogInterface;

class OverwriteCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	OverwriteCancelListener(CloudFileFragment filefragment)
	{
		fragment = filefragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		DialogUtils.showDialog(dialog);
	}

	final CloudFileFragment fragment;
}
