/*
 * A global layout listener for the Wi-Fi device screen. It waits for a layout pass, when the root
 * view has a measured size, to set up the sliding filter panel.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

public class DeviceSubWifiLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DeviceSubWifiActivity activity;
	public DeviceSubWifiLayoutListener(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		if (!DeviceSubWifiActivity.isFilterShown(activity)) {
			// Runs once: size the panel to half the root width and animate its x position
			DeviceSubWifiActivity.setSlideDistance(activity, DeviceSubWifiActivity.getRootLayout(activity).getWidth() / 2);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceSubWifiActivity.getSlideDistance(activity), DeviceSubWifiActivity.getRootLayout(activity).getHeight());
			DeviceSubWifiActivity.getFilterPanel(activity).setLayoutParams(lp);
			// Setting the flag here makes the layout pass caused by the new params, and every
			// later pass, skip this block.
			DeviceSubWifiActivity.setFilterShown(activity, true);
			// The values passed are 0 and twice the slide distance, which is 1080 in the example
			// above.
			AnimationUtil.animateProperty(DeviceSubWifiActivity.getFilterPanel(activity), "x", 0.0F, DeviceSubWifiActivity.getSlideDistance(activity) * 2);
			DeviceSubWifiActivity.getFilterLayout(activity).setEnabled(true);
		}
	}
}
