/*
 * Switches the Wi-Fi device screen from the list to the detail view for the tapped row. It hides
 * the filter and list layouts, fades in the status layout, records the tapped position and fills
 * the detail view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DeviceSubWifiItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceSubWifiActivity activity;
	public DeviceSubWifiItemClickListener(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clearing list mode also makes the handler refresh this detail view after later device
		// reloads.
		DeviceSubWifiActivity.setListMode(activity, false);
		DeviceSubWifiActivity.getFilterLayout(activity).setVisibility(View.INVISIBLE);
		DeviceSubWifiActivity.getListLayout(activity).setVisibility(View.GONE);
		DeviceSubWifiActivity.getStatusLayout(activity).setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha);
		DeviceSubWifiActivity.getStatusLayout(activity).startAnimation(anim);
		// The tapped position is stored before the detail update is called.
		DeviceSubWifiActivity.setSelectedItemIndex(activity, position);
		DeviceSubWifiActivity.updateDetailViewOf(activity);
	}
}
