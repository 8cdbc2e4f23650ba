/*
 * Switches the USB screen from its list to the detail of the clicked device. It turns list mode
 * off, hides the content, shows and animates the loading view, records the position as the
 * selected index and then shows the detail.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * Shows the detail of the clicked USB device.
 */
public class DeviceSubUsbItemClickListener implements AdapterView.OnItemClickListener {

	final DeviceSubUsbActivity activity;
	
	public DeviceSubUsbItemClickListener(DeviceSubUsbActivity deviceSubUsbActivity){
		this.activity = deviceSubUsbActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//hide the list and show the loading view
		DeviceSubUsbActivity.setListMode(activity, false);
		DeviceSubUsbActivity.getContentView(activity).setVisibility(View.GONE);
		DeviceSubUsbActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
		Animation mLoadingAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha);
		DeviceSubUsbActivity.getLoadingView(activity).startAnimation(mLoadingAnimation);
		
		DeviceSubUsbActivity.setSelectedIndex(activity, position);
		DeviceSubUsbActivity.showDeviceDetail(activity);

	}

}
