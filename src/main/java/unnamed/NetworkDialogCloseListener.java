/*
 * Dialog button handler that passes the clicked dialog to DialogUtils.showDialog and leaves the
 * network settings as they are.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkDialogCloseListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;

	public NetworkDialogCloseListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		DialogUtils.showDialog(dialoginterface);
	}
}
