/*
 * Routes request results, posted as messages, to the Zigbee device screen according to their what
 * code, and treats an exact empty obj string as success. Failures show a toast. Successes reload
 * the devices, call stopCallback or populate the filters. The whole body is skipped when the
 * activity is null or finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DeviceSubZigbeeHandler extends Handler {
	final DeviceSubZigbeeActivity activity;
	public DeviceSubZigbeeHandler(DeviceSubZigbeeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String errMsg;
		
		if (DeviceSubZigbeeActivity.getActivity(activity) != null && !DeviceSubZigbeeActivity.getActivity(activity).isFinishing()) {
			if (msg.what == 65301) {
				// The loading dialog closes first, whatever the outcome.
				DeviceSubZigbeeActivity.getLoadingDialog(activity).dismiss();
				// On a failed fetch, the list is cleared and the adapter notified before the
				// screen is left, so no stale rows remain.
				if (!"".equals(msg.obj)) {
					errMsg = activity.getResources().getString(R.string.device_err_zigbee_devices) + activity.getResources().getString(R.string.CMERR001);
					Toast.makeText(DeviceSubZigbeeActivity.getContext(activity), errMsg, Toast.LENGTH_SHORT).show();
					DeviceSubZigbeeActivity.getBackgroundImage(activity).setVisibility(View.VISIBLE);
					DeviceSubZigbeeActivity.getDevices(activity).clear();
					DeviceSubZigbeeActivity.getAdapter(activity).notifyDataSetChanged();
					activity.onBackPressed();
				} else {
					DeviceSubZigbeeActivity.reloadDevices(activity);
				}
			} else if (msg.what == 65041) {
				if (!"".equals(msg.obj)) {
					errMsg = activity.getResources().getString(R.string.device_err_zigbee_devices) + activity.getResources().getString(R.string.CMERR002);
					Toast.makeText(DeviceSubZigbeeActivity.getContext(activity), errMsg, Toast.LENGTH_SHORT).show();
				} else {
					DeviceSubZigbeeActivity.stopCallback(activity);
				}
			} else if (msg.what == 65313) {
				if (!"".equals(msg.obj)) {
					errMsg = activity.getResources().getString(R.string.device_err_zigbee_type_list) + activity.getResources().getString(R.string.CMERR001);
					Toast.makeText(DeviceSubZigbeeActivity.getContext(activity), errMsg, Toast.LENGTH_SHORT).show();
				} else {
					DeviceSubZigbeeActivity.populateFilters(activity);
				}
			}
		}
	}
}
