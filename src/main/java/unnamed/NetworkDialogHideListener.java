/*
 * Dialog button handler that passes the clicked dialog to DialogUtils.showDialog and alters no
 * network state.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkDialogHideListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;

	public NetworkDialogHideListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		DialogUtils.showDialog(dialoginterface);
	}
}
