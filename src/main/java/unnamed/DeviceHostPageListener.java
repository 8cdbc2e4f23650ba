package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceHostActivity;

/**
 * Tab page listener.
 */
public class DeviceHostPageListener implements ViewPager.OnPageChangeListener {
	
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
	 * Keeps the tab highlight and the current index in step with the selected page, and loads
	 * that page's data.
	 */
	@Override
	public void onPageSelected(int position) {
		TextView tab = DeviceHostActivity.getTabView(activity, position);
		DeviceHostActivity.setTabHighlight(activity, tab);
		DeviceHostActivity.loadDataFor(activity, position);
		
		// Selecting page 1 turns its controls off. The cast needs fragment 1 to be a
		// DeviceManagerFragment.
		if(position == 1){
			((DeviceManagerFragment)DeviceHostActivity.getFragments(activity).get(position)).setControlsEnabled(false);
		}
	}

}
