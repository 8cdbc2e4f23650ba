/*
 * A global layout listener for the Zigbee device screen. It uses a layout pass, when the root has
 * a measured size, to set up the sliding filter layout. The setup is guarded by the refreshing
 * flag.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeActivity;

public class DeviceSubZigbeeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final DeviceSubZigbeeActivity activity;
	public DeviceSubZigbeeLayoutListener(DeviceSubZigbeeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		if (!DeviceSubZigbeeActivity.isRefreshing(activity)) {
			// Runs once: size the panel to half the root width and animate its x position
			DeviceSubZigbeeActivity.setSlideDistance(activity, DeviceSubZigbeeActivity.getRootLayout(activity).getWidth() / 2);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceSubZigbeeActivity.getSlideDistance(activity), DeviceSubZigbeeActivity.getRootLayout(activity).getHeight());
			DeviceSubZigbeeActivity.getFilterLayout(activity).setLayoutParams(lp);
			// Setting the flag here makes the layout pass caused by the new params, and every
			// later pass, skip this block.
			DeviceSubZigbeeActivity.setRefreshing(activity, true);
			AnimationUtil.animateProperty(DeviceSubZigbeeActivity.getFilterLayout(activity), "x", 0.0F, DeviceSubZigbeeActivity.getSlideDistance(activity) * 2);
			DeviceSubZigbeeActivity.getFilterOpenLayout(activity).setEnabled(true);
		}
	}
}
