package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.DeviceHostActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Passes loaded host data on to the tab fragments.
 */
public class DeviceHostHandler extends Handler{
	
	final DeviceHostActivity activity;
	
	public DeviceHostHandler(DeviceHostActivity deviceHostActivity){
		this.activity = deviceHostActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if(DeviceHostActivity.getActivity(activity) == null  || DeviceHostActivity.getActivity(activity).isFinishing()){
			return;
		}
		
		// On success fragment 0 is refreshed. On error it keeps its data and only a toast shows.
		if(msg.what == 65303){	
			if(!"".equals(msg.obj)){
				String err = activity.getResources().getString(R.string.device_err_base_status) + activity.getResources().getString(R.string.CMERR001);
				Toast.makeText(DeviceHostActivity.getContext(activity), err, Toast.LENGTH_SHORT).show();
			}else{
				((BaseFragment)DeviceHostActivity.getFragments(activity).get(0)).onUpdate(0, "");
				
			}
		}else if(msg.what == 1045105 || msg.what == 1044754){
			// The dialog closes and fragment 1 is refreshed whatever obj holds, so this branch
			// also runs on an error (1044754: no reply).
			DeviceHostActivity.getLoadingDialog(activity).dismiss();
			((BaseFragment)DeviceHostActivity.getFragments(activity).get(1)).onUpdate(0, "");
		
		}
	}

}
