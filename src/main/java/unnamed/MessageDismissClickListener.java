/*
 * Dialog button handler for the message screen that only dismisses the dialog, with the same
 * effect for any button pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessageDismissClickListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;
	
	public MessageDismissClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
