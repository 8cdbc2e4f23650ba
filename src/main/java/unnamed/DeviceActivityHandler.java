/*
 * Turns posted request results into updates of the device screen: the host usage lines, the four
 * sub-device rows and the host title. The message's what picks the update, and only an
 * empty-string obj counts as success, so a null obj is handled as an error. Success data comes
 * from the shared AppState fields, not from the message, so those fields must be filled before the
 * message is posted. Messages that arrive after the activity is gone or finishing are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Fills the device screen with host and sub-device status.
 */
 public class DeviceActivityHandler extends Handler{
	
	final DeviceActivity activity;
	public DeviceActivityHandler(DeviceActivity deviceActivity){
		activity = deviceActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if(DeviceActivity.getActivity(activity) == null  || DeviceActivity.getActivity(activity).isFinishing()){
			return;
		}
		
		if(msg.what == 65298){
			//host status
			if(!"".equals(msg.obj)){
				String err = activity.getResources().getString(R.string.device_err_host_main) + activity.getResources().getString(R.string.CMERR001);
				Toast.makeText(DeviceActivity.getContext(activity), err, Toast.LENGTH_SHORT).show();
				// The failed host keeps placeholder values and stays disabled until a later
				// successful status message enables it again.
				activity.hostLayout.setHostInfo1("CPU:---    MEM:---");
				activity.hostLayout.setHostInfo2("DISK:---");
				activity.hostLayout.setEnabled(false);
				DeviceActivity.getAdapter(activity).notifyDataSetChanged();
			}else if(AppState.resourceUsage != null){
				activity.hostLayout.setEnabled(true);
				
				// Each percent string is a format pattern filled with one usage value; CPU and
				// memory share the first line and disk gets the second.
				String cpuP = String.format(activity.getResources().getString(R.string.device_cpu_percent), AppState.resourceUsage.getCpuValue());
				String memoryP = String.format(activity.getResources().getString(R.string.device_memory_percent), AppState.resourceUsage.getMemoryValue());
				String diskP = String.format(activity.getResources().getString(R.string.device_disk_percent), AppState.resourceUsage.getDiskValue());
				
				activity.hostLayout.setHostInfo1(cpuP +"    "+memoryP);
				activity.hostLayout.setHostInfo2(diskP);
			}
		} else if(msg.what == 65303){
			//connection counts of the sub-devices
			
			if(!"".equals(msg.obj)){
				String err = activity.getResources().getString(R.string.device_err_device) + activity.getResources().getString(R.string.CMERR001);
				Toast.makeText(DeviceActivity.getContext(activity), err, Toast.LENGTH_SHORT).show();
				
				// On error all four rows are rebuilt with empty info, which the adapter shows as
				// its loading text and the click listener refuses to open; set(0) to set(3) need
				// the list to already hold four entries.
				DeviceSubItem item = new DeviceSubItem(activity, activity.getResources().getString(R.string.device_sub_status_wifi_home), "");
				DeviceActivity.getSubItems(activity).set(0, item);
				
				item = new DeviceSubItem(activity, activity.getResources().getString(R.string.device_sub_status_wifi_guest), "");
				DeviceActivity.getSubItems(activity).set(1, item);
				
				item = new DeviceSubItem(activity, "Zigbee", "");
				DeviceActivity.getSubItems(activity).set(2, item);
				
				item = new DeviceSubItem(activity, "USB", "");
				DeviceActivity.getSubItems(activity).set(3, item);
				
				DeviceActivity.getAdapter(activity).notifyDataSetChanged();
			}else{
				String strCount = activity.getResources().getString(R.string.device_connect_count);
				
				// Each source is checked on its own, so a row whose AppState field is still null
				// keeps its previous entry.
				if(AppState.clientCountBreakdown != null){
					DeviceSubItem item = new DeviceSubItem(activity, activity.getResources().getString(R.string.device_sub_status_wifi_home), String.format(strCount, AppState.clientCountBreakdown.getHomeClientCount()));
					DeviceActivity.getSubItems(activity).set(0, item);
					
					item = new DeviceSubItem(activity, activity.getResources().getString(R.string.device_sub_status_wifi_guest), String.format(strCount, AppState.clientCountBreakdown.getGuestClientCount()));
					DeviceActivity.getSubItems(activity).set(1, item);
				}
				if(AppState.clientCountResult != null){
					DeviceSubItem item = new DeviceSubItem(activity, "Zigbee", String.format(strCount, AppState.clientCountResult.getClientCount()));
					DeviceActivity.getSubItems(activity).set(2, item);
				}
				if(AppState.clientCountInfo != null){
					DeviceSubItem item = new DeviceSubItem(activity, "USB", String.format(strCount, AppState.clientCountInfo.getClientCount()));
					DeviceActivity.getSubItems(activity).set(3, item);
				}
				
				DeviceActivity.getAdapter(activity).notifyDataSetChanged();
			}
		}else if(msg.what == 16716386){
			activity.hostLayout.setHostTitle(AppState.appTitle);
		}
	}

}
