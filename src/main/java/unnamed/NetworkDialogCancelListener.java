/*
 * Dialog button handler that passes the clicked dialog to DialogUtils.showDialog and changes no
 * network setting.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkDialogCancelListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;

	public NetworkDialogCancelListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		DialogUtils.showDialog(dialoginterface); // 关闭对话框
	}
}
