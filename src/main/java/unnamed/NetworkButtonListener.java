/*
 * Click handler whose action depends on the activity's current settings page. Page 0 validates,
 * checks whether Wi-Fi is busy, shows a saving dialog and submits. Pages 1 and 2 validate and then
 * show the network warning, and any other page does nothing.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** 按钮单击监听*/
public class NetworkButtonListener implements View.OnClickListener {
	public NetworkButtonListener(NetworkActivity act0) {
		activity = act0;
	}

	@Override
	public void onClick(View v) {
		switch (NetworkActivity.getSettingPage(activity)) {
		case 0:
			// A failed validation only shows the input errors and leaves the switch, so nothing is
			// submitted.
			if (!NetworkActivity.isCurrentPageValid(activity)) {// 检测页面设置是否正常
				NetworkActivity.showInputErrorsOf(activity);
				break;
			}
			if (NetworkActivity.isWifiBusy(activity)) {// 检测是否正在操作
				NetworkActivity.showNetworkWarningOf(activity);
				break;
			} else {
				// The loading dialog is shown before submitSettingsOf, so it is already visible
				// while submission runs.
				NetworkActivity.getWaitDialog(activity).showLoading(
						NetworkActivity.getAppContext(activity),	//应用上下文
						"",							//title
						activity.getResources().getString(	//提示信息
								R.string.common_saving));
			}
			NetworkActivity.submitSettingsOf(activity);
			break;
		case 1:
			if (!NetworkActivity.isLanValid(activity)) {
				NetworkActivity.showInputErrorsOf(activity);
				break;
			}
			NetworkActivity.showNetworkWarningOf(activity);
			break;
		case 2:
			if (!NetworkActivity.isWifiValid(activity)) {
				NetworkActivity.showInputErrorsOf(activity);
				break;
			}
			NetworkActivity.showNetworkWarningOf(activity);
			break;
		default:
			break;
		}

	}

	final NetworkActivity activity;
}
