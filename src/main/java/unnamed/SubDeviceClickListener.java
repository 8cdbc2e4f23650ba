/*
 * Decides what a tap on a sub-device row opens. A row whose info is empty or equals the zero-count
 * text shows a toast instead. Otherwise the screen is marked inactive and the matching detail
 * activity starts with the row's name and info as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceActivity;
import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;
import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;
import com.dalnofen.abox.phone.activity.DeviceSubZigbeeActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Opens the detail screen of a sub-device entry.
 */
public class SubDeviceClickListener implements AdapterView.OnItemClickListener{
	
	final DeviceActivity activity;
	
	public SubDeviceClickListener(DeviceActivity deviceActivity){
		this.activity = deviceActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		String strCount = activity.getResources().getString(R.string.device_connect_count);
		// The zero-count text is built from the same format string the handler uses for counts, so
		// a row matches only when its count formats to the same text as "0".
		strCount = String.format(strCount, "0");
		//nothing connected or not loaded yet: no detail screen
		if(DeviceActivity.getSubItems(activity).get(position).info.equals(strCount) || DeviceActivity.getSubItems(activity).get(position).info.equals("")){
			Toast.makeText(DeviceActivity.getContext(activity), activity.getResources().getString(R.string.device_no_device), Toast.LENGTH_SHORT).show();
		}else{
			
			// Cleared just before starting the detail activity, and only on this branch.
			DeviceActivity.setActive(activity, false);
			
			Intent intent;
			switch(position){
				case 0:
				// Positions 0 and 1, which the handler fills with the home and guest Wi-Fi rows,
				// share one screen, and the type extra tells them apart.
				case 1:
					intent = new Intent(activity, DeviceSubWifiActivity.class);
					intent.putExtra("type",  position);
					intent.putExtra("name",  DeviceActivity.getSubItems(activity).get(position).name);
					intent.putExtra("info",  DeviceActivity.getSubItems(activity).get(position).info);
					activity.startActivity(intent);
					break;
				case 2:
					intent = new Intent(activity, DeviceSubZigbeeActivity.class);
					intent.putExtra("name",  DeviceActivity.getSubItems(activity).get(position).name);
					intent.putExtra("info",  DeviceActivity.getSubItems(activity).get(position).info);
					activity.startActivity(intent);
					break;
				case 3:
					intent = new Intent(activity, DeviceSubUsbActivity.class);
					intent.putExtra("name",  DeviceActivity.getSubItems(activity).get(position).name);
					intent.putExtra("info",  DeviceActivity.getSubItems(activity).get(position).info);
					activity.startActivity(intent);
					break;
				default:
					break;
			}
		}
		
	}

}
