/*
 * Handles the OK button of DialogUtils.showAlert by dismissing the dialog and then calling
 * onBackPressed on the activity given at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class ErrorDialogListener implements android.content.DialogInterface.OnClickListener
{
	private final Activity activity;
	
	ErrorDialogListener(Activity activity)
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
