/*
 * Cancel handler of the delete dialog: passes it to DialogUtils.showDialog and sets the fragment's
 * idle flag back to true.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	DeleteCancelListener(CloudFileFragment filefragment)
	{
		fragment = filefragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DialogUtils.showDialog(dialog);
		fragment.idle = true;
	}

	final CloudFileFragment fragment;
}
