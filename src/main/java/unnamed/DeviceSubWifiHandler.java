/*
 * Turns request results, posted as messages, into UI updates on the Wi-Fi device screen, chosen by
 * the message's what code. The obj string carries the result: an exact empty string means success,
 * and anything else is an error. Errors show a toast. Successes reload the devices, the filter
 * options or the device list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DeviceSubWifiHandler extends Handler {
	final DeviceSubWifiActivity activity;
	
	public DeviceSubWifiHandler(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String errMsg;
		
		// Messages can arrive while the screen is closing, so nothing runs once the host activity
		// is null or finishing.
		if (DeviceSubWifiActivity.getHostActivity(activity) != null && !DeviceSubWifiActivity.getHostActivity(activity).isFinishing()) {
			if (msg.what == 65300) {
				// The loading dialog closes before the result is checked, so it closes on both
				// success and failure.
				DeviceSubWifiActivity.getLoadingDialog(activity).dismiss();
				// A null obj also counts as an error here, because only an exact empty string
				// passes this equals test.
				if (!"".equals(msg.obj)) {
					errMsg = activity.getResources().getString(R.string.device_err_wifi_devices) + activity.getResources().getString(R.string.CMERR001);
					Toast.makeText(DeviceSubWifiActivity.getAppContext(activity), errMsg, Toast.LENGTH_SHORT).show();
					// After a failed device fetch, the list is emptied and the adapter is notified
					// so the rows disappear. The background image is then shown and the screen is
					// left through back.
					DeviceSubWifiActivity.getBackgroundImage(activity).setVisibility(View.VISIBLE);
					DeviceSubWifiActivity.getDisplayedItems(activity).clear();
					DeviceSubWifiActivity.getAdapter(activity).notifyDataSetChanged();
					activity.onBackPressed();
				} else {
					DeviceSubWifiActivity.reloadDevices(activity);
					// The count text is built after reloadDevices, so it uses the size of the
					// refreshed displayed list.
					DeviceSubWifiActivity.setDeviceInfo(activity, String.format(activity.getResources().getString(R.string.device_connect_count), DeviceSubWifiActivity.getDisplayedItems(activity).size()));
					DeviceSubWifiActivity.getSubLayout(activity).setInfo(DeviceSubWifiActivity.getDeviceInfo(activity));
					// In detail mode, the open detail view is refreshed as well so it matches the
					// new data.
					if (!DeviceSubWifiActivity.isListMode(activity)) {
						DeviceSubWifiActivity.updateDetailViewOf(activity);
					}
				}
			} else if (msg.what == 65312) {
				if (!"".equals(msg.obj)) {
					errMsg = activity.getResources().getString(R.string.device_err_wifi_type_list) + activity.getResources().getString(R.string.CMERR001);
					Toast.makeText(DeviceSubWifiActivity.getAppContext(activity), errMsg, Toast.LENGTH_SHORT).show();
				} else {
					DeviceSubWifiActivity.loadFilterOptionsOf(activity);
				}
			} else if (msg.what == 65311) {
				if (!"".equals(msg.obj)) {
					errMsg = activity.getResources().getString(R.string.device_err_wifi_devices) + activity.getResources().getString(R.string.CMERR002);
					Toast.makeText(DeviceSubWifiActivity.getAppContext(activity), errMsg, Toast.LENGTH_SHORT).show();
				} else {
					DeviceSubWifiActivity.fetchDevicesOf(activity);
				}
			} else if (msg.what == 16716378) {
				// force-disconnect: the box's message on failure; on success back to the list,
				// which is fetched again without the device
				if (!"".equals(msg.obj)) {
					// The literal "error" becomes a localized generic message; any other text is
					// cast to String and shown unchanged.
					errMsg = "error".equals(msg.obj) ? activity.getResources().getString(R.string.device_err_wifi_devices) + activity.getResources().getString(R.string.CMERR003) : (String) msg.obj;
					Toast.makeText(DeviceSubWifiActivity.getAppContext(activity), errMsg, Toast.LENGTH_SHORT).show();
				} else {
					activity.onBackPressed();
				}
			}
		}
	}
}
