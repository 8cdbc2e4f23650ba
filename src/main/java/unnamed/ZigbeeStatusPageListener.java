/*
 * Reacts to page changes on the Zigbee device status screen. It highlights the tab for the new
 * position, then branches on the device's typeId. For "5" it sets the remotes titles, shows
 * loading, marks a refresh pending and requests the device's remotes by its ieee, with the reply
 * going to the activity's shared callback. For any other type it sets the manager titles, clears
 * the pending flag and refreshes the status for that position directly.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeStatusActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class ZigbeeStatusPageListener implements ViewPager.OnPageChangeListener {
	
	final DeviceSubZigbeeStatusActivity activity;
	
	public ZigbeeStatusPageListener(final DeviceSubZigbeeStatusActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		TextView tab = DeviceSubZigbeeStatusActivity.getTabView(activity, position);
		DeviceSubZigbeeStatusActivity.highlightTabOf(activity, tab);
		if("5".equals(DeviceSubZigbeeStatusActivity.getDevice(activity).typeId)){
			// Tabs are compared by reference, so the title layout hides only when the selected tab
			// is the exact manager tab view.
			if(tab == DeviceSubZigbeeStatusActivity.getManagerTab(activity)){
				DeviceSubZigbeeStatusActivity.getTitleLayout(activity).setVisibility(View.GONE);
				DeviceSubZigbeeStatusActivity.getTitleView(activity).setText(R.string.remotes_title);
			}else{
				DeviceSubZigbeeStatusActivity.getTitleLayout(activity).setVisibility(View.VISIBLE);
				DeviceSubZigbeeStatusActivity.getTitleView(activity).setText(R.string.device_status_title);
			}
			DeviceSubZigbeeStatusActivity.getManagerTab(activity).setText(R.string.remotes_title);
			activity.showLoading(true, true);
			// The flag is raised before the request is sent, so any reply handled afterwards sees
			// it set.
			DeviceSubZigbeeStatusActivity.setPendingRefresh(activity, true);
			InfraredTasks.getRemotes(DeviceSubZigbeeStatusActivity.getCallback(activity), DeviceSubZigbeeStatusActivity.getDevice(activity).ieee);
		}else{
			DeviceSubZigbeeStatusActivity.getManagerTab(activity)
			.setText(R.string.device_manager_title);
			DeviceSubZigbeeStatusActivity.getTitleView(activity).setText(R.string.device_manager_title);
			DeviceSubZigbeeStatusActivity.setPendingRefresh(activity, false);
			DeviceSubZigbeeStatusActivity.refreshStatusFor(activity, position);
		}

	}	

}
