package unnamed;

import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceHostActivity;

/**
 * Tab page listener.
 */
public class DeviceHostPageListener implements PageChangeListener {
	
	final DeviceHostActivity activity;
	
	public DeviceHostPageListener(DeviceHostActivity deviceHostActivity){
		this.activity = deviceHostActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Keeps the tab highlight and the current index in step with the selected page.
	 */
	@Override
	public void onPageSelected(int position) {
		TextView tab = DeviceHostActivity.getTab(activity, position);
		DeviceHostActivity.selectTab(activity, tab);
		DeviceHostActivity.setCurrentIndex(activity, position);
		
		// Selecting page 1 turns its controls off. The cast needs fragment 1 to be a
		// DeviceManagerFragment.
		if(position == 1){
			((DeviceManagerFragment)DeviceHostActivity.getFragments(activity).get(position)).setControlsEnabled(false);
		}
	}

}
