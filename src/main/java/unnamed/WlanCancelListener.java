/*
 * Cancel handler of the WLAN confirm dialog: passes it to DialogUtils.showDialog and resets idle;
 * no download is started.
 */
package unnamed;

import android.content.DialogInterface;

class WlanCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	WlanCancelListener(CloudFileFragment filefragment)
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
