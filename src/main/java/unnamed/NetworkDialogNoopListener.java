/*
 * Dialog button handler that does nothing, for buttons whose click should not change any network
 * setting.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkDialogNoopListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;

	public NetworkDialogNoopListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

	}
}
