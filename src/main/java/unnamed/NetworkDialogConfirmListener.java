/*
 * Handles a pick in the connection-method dialog: it sets the Wi-Fi busy flag from the previous
 * method, stores the picked index, redraws the method view and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NetworkActivity;

public class NetworkDialogConfirmListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;

	public NetworkDialogConfirmListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// 当从“未设置”状态到自动获取IP或手动设置IP等状态时
		if (-1 == NetworkActivity.getConnectMethodIndex(activity)) {
			NetworkActivity.setWifiBusy(activity,
					true);
		} else {
			NetworkActivity.setWifiBusy(activity,
					false);
		}
		// 更改当前连接方式为选定的方式，切换显示TextView
		NetworkActivity.setConnectMethodIndex(activity, i);
		NetworkActivity.updateWanMethodViewOf(activity);
		// 关闭对话框
		dialoginterface.dismiss();
	}
}
