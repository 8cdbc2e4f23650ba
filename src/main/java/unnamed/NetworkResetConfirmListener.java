/*
 * Confirm handler for the reset prompt: it shows the wait dialog with the reset text, starts the
 * AboxApi request with the activity's response callback, then passes the prompt to
 * DialogUtils.showDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class NetworkResetConfirmListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;

	public NetworkResetConfirmListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// 设置等待
		NetworkActivity.getWaitDialog(activity).showLoading(
				NetworkActivity.getAppContext(activity), "",
				activity.getResources().getString(R.string.zigbee_reset_dialog_info));
		AboxApi.fetchStorageJ(NetworkActivity
				.getResponseCallback(activity));
		DialogUtils.showDialog(dialoginterface);// 关闭当前对话框
	}
}
