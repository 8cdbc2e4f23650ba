/*
 * Confirm handler for saving network settings: it submits the settings, hands the prompt to
 * DialogUtils.showDialog, then shows the wait dialog with the saving text, which
 * NetworkMessageHandler dismisses when a write result arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class NetworkSaveConfirmListener implements DialogInterface.OnClickListener {
	final NetworkActivity activity;

	public NetworkSaveConfirmListener(NetworkActivity networkactivity) {
		activity = networkactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		NetworkActivity.submitSettingsOf(activity);
		DialogUtils.showDialog(dialoginterface); 
		// 设置等待
		NetworkActivity.getWaitDialog(activity).showLoading(
				NetworkActivity.getAppContext(activity), "",
				activity.getResources().getString(R.string.common_saving));
	}
}
