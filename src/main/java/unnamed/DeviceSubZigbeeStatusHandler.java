/*
 * Turns server result messages into UI work for the Zigbee device status screen on the handler's
 * thread. Each recognised code first hides the loading indicator. The result in msg.obj counts as
 * success only when it is exactly the empty string; any other value, null included, takes the
 * error branch and shows a toast. On success the handler either starts a follow-up fetch through
 * the activity's shared callback or tells the second fragment to update.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeStatusActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DeviceSubZigbeeStatusHandler extends Handler{
	
	final DeviceSubZigbeeStatusActivity activity;
	
	
	public DeviceSubZigbeeStatusHandler(final DeviceSubZigbeeStatusActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity is gone or finishing are dropped, so late
		// replies never touch its views.
		if (DeviceSubZigbeeStatusActivity.getActivity(activity) == null || DeviceSubZigbeeStatusActivity.getActivity(activity).isFinishing()) {
			return;
		}
		if (msg.what == 65057) {//获取设备终端属性
			activity.showLoading(false, true);
			if (!"".equals(msg.obj)) {
				String sb = activity.getResources()
						.getString(R.string.device_sub_status_zigbee_error);
				Toast.makeText(DeviceSubZigbeeStatusActivity.getContext(activity), sb, Toast.LENGTH_SHORT).show();	
				
				return;
			}else{
				// After a successful read, the device's properties are fetched by its id through the
				// same callback.
				AboxApi.fetchByName(DeviceSubZigbeeStatusActivity.getCallback(activity), DeviceSubZigbeeStatusActivity.getDevice(activity).id);
			}
		
		} else if (msg.what == 65042) {//操作设备
			activity.showLoading(false, true);
			// On success the element at index 1 of the activity's fragment list is cast to
			// BaseFragment and updated with code 0 and an empty tag, so that list must hold at
			// least two entries.
			if (!"".equals(msg.obj)) {
				String sb = activity.getResources()
						.getString(R.string.device_sub_status_zigbee_error);
				Toast.makeText(DeviceSubZigbeeStatusActivity.getContext(activity), sb, Toast.LENGTH_SHORT).show();	
				
				return;
			}else{

				((BaseFragment)DeviceSubZigbeeStatusActivity.getFragments(activity).get(1)).onUpdate(0,"");
				
			}
		} else if (msg.what == 16716369) {//读遥控器
			activity.showLoading(false, true);
			if (!"".equals(msg.obj)) {
				// The toast joins two resource strings with no separator between them.
				StringBuilder sb = new StringBuilder(
						activity.getResources()
								.getString(R.string.device_err_zigbee_devices))
						.append(activity.getResources()
								.getString(R.string.CMERR001));

				Toast.makeText(DeviceSubZigbeeStatusActivity.getContext(activity), sb.toString(), Toast.LENGTH_SHORT).show();	
				
				return;
			}else{

				((BaseFragment)DeviceSubZigbeeStatusActivity.getFragments(activity).get(1)).onUpdate(0, "remotes");
				
			}
		}
	}	
	
}
