/*
 * Applies USB request results on the handler's thread, keyed by what: type list loaded, device
 * list loaded and device deleted. An empty-string obj means success. Anything else shows a toast
 * built from an error label and a common error code string. Other what values are ignored, as are
 * all messages once the activity is gone or finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Handles the results of the USB device requests.
 */
public class DeviceSubUsbHandler extends Handler{
	
	final DeviceSubUsbActivity activity;
	
	public DeviceSubUsbHandler(DeviceSubUsbActivity deviceSubUsbActivity){
		this.activity = deviceSubUsbActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(DeviceSubUsbActivity.getActivity(activity) == null  || DeviceSubUsbActivity.getActivity(activity).isFinishing()){
			return;
		}
		
		switch(msg.what){
		case 65319:
			if(!"".equals(msg.obj)){
				String err = activity.getResources().getString(R.string.device_err_usb_type_list) + activity.getResources().getString(R.string.CMERR001);
				Toast.makeText(DeviceSubUsbActivity.getContext(activity), err, Toast.LENGTH_SHORT).show();
			}else{
				DeviceSubUsbActivity.onUsbTypeListLoaded(activity);
			}
			break;
		case 65302:
			// The progress dialog closes first, so it is closed on failure as well as success.
			DeviceSubUsbActivity.getProgressDialog(activity).dismiss();
			
			if(!"".equals(msg.obj)){
				String err = activity.getResources().getString(R.string.device_err_usb_devices) + activity.getResources().getString(R.string.CMERR001);
				Toast.makeText(DeviceSubUsbActivity.getContext(activity), err, Toast.LENGTH_SHORT).show();
				// A failed device load empties the list, refreshes the adapter and leaves the
				// screen.
				DeviceSubUsbActivity.getDevices(activity).clear();
				DeviceSubUsbActivity.getAdapter(activity).notifyDataSetChanged();
				activity.onBackPressed();		
			}else{
				DeviceSubUsbActivity.onUsbDevicesLoaded(activity);
				// In detail mode, set by the item click listener, the detail is shown again from
				// the reloaded list.
				if(!DeviceSubUsbActivity.isListMode(activity)){
					DeviceSubUsbActivity.showDeviceDetail(activity);
				}
				
			}
			break;
		case 65040:
			
			if(!"".equals(msg.obj)){
				String err = activity.getResources().getString(R.string.device_err_usb_devices) + activity.getResources().getString(R.string.CMERR002);
				Toast.makeText(DeviceSubUsbActivity.getContext(activity), err, Toast.LENGTH_SHORT).show();
			}else{
				DeviceSubUsbActivity.onDeviceDeleted(activity);
			}
			
			break;
		}
	}

	
}
