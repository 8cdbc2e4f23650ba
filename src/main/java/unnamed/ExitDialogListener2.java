/*
 * Handles the OK button of DialogUtils.showAlertWithResMessage: dismisses the dialog, then calls
 * onBackPressed on the stored activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener2 implements android.content.DialogInterface.OnClickListener
{
	private final Activity activity;
	
	ExitDialogListener2(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		activity.onBackPressed();
	}

}
