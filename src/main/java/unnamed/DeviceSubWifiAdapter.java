/*
 * Supplies the rows of the Wi-Fi device list. Every count, item and field is read from the
 * activity's displayed-items list at the moment of each call, so the list's contents at render
 * time decide what is shown. Each row reuses a recycled view through a holder kept in the view's
 * tag. It then sets the signal level, a connector-line level from the row's position, the avatar
 * image, and a distinct background for the entry whose MAC matches this phone.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

/**
 * Rows for the displayed Wi-Fi devices; every item must be a DeviceSubWifiItem.
 */
public class DeviceSubWifiAdapter extends BaseAdapter {
	final DeviceSubWifiActivity activity;
	private DeviceSubWifiAdapter(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}
	
	public DeviceSubWifiAdapter(DeviceSubWifiActivity activity, DeviceSubWifiAdapter ignored) {
		this(activity);
	}
	
	@Override
	public int getCount() {
		// The count is read live from the list, so after the list changes, notifyDataSetChanged
		// must be called for the ListView to match it.
		return DeviceSubWifiActivity.getDisplayedItems(activity).size();
	}
	
	@Override
	public Object getItem(int position) {
		return DeviceSubWifiActivity.getDisplayedItems(activity).get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup group) {
		DeviceSubWifiViewHolder holder;
		// Subviews are looked up only when a row is newly inflated. The holder stored in the tag
		// lets recycled rows skip findViewById.
		if (view == null) {
			view = LayoutInflater.from(DeviceSubWifiActivity.getAppContext(activity)).inflate(R.layout.widget_device_item, null);
			holder = new DeviceSubWifiViewHolder(activity);
			holder.background = ((LinearLayout)view.findViewById(R.id.ll_device_item_background));
			holder.lines = ((DeviceLineView)view.findViewById(R.id.div_lines));
			holder.icon = ((CircleImageView)view.findViewById(R.id.civ_device_item_img));
			holder.signal = ((ImageView)view.findViewById(R.id.iv_device_wifi_signal));
			holder.title = ((TextView)view.findViewById(R.id.tv_device_item_title));
			holder.info = ((TextView)view.findViewById(R.id.tv_device_item_info));
			view.setTag(holder);
		} else {
			holder = (DeviceSubWifiViewHolder)view.getTag();
		}
				
		// Visibility is reset on every bind because a recycled row may come from any position.
		holder.lines.setVisibility(View.VISIBLE);
		holder.signal.setVisibility(View.VISIBLE);
		// The item's signal value is passed as the drawable level of the signal image's
		// background.
		holder.signal.getBackground().setLevel(((DeviceSubWifiItem) DeviceSubWifiActivity.getDisplayedItems(activity).get(position)).signal);
		
		// Line level follows position: a single-item list gets 1, the last of several gets 3, the
		// first gets 0, and any middle row gets 2. With three items, positions 0, 1 and 2 get 0, 2
		// and 3. The last-item test comes first, so a lone item at position 0 gets 1, not 0.
		if (position == DeviceSubWifiActivity.getDisplayedItems(activity).size() - 1) {
			if (DeviceSubWifiActivity.getDisplayedItems(activity).size() == 1) {
				holder.lines.setLineLevel(1);
			} else {
				holder.lines.setLineLevel(3);
			}
		} else if (position == 0) {
			holder.lines.setLineLevel(0);
		} else {
			holder.lines.setLineLevel(2);
		}
		holder.icon.setBackgroundResource(R.drawable.ball_b_a);
		
		if (((DeviceSubWifiItem) DeviceSubWifiActivity.getDisplayedItems(activity).get(position)).isGuest) {
			holder.icon.setIsDefault(false);
		} else {
			holder.icon.setIsDefault(true);
		}
		// String.replace swaps every occurrence of "https", not only the scheme prefix, before the
		// URL goes to the image loader.
		String url = ((DeviceSubWifiItem) DeviceSubWifiActivity.getDisplayedItems(activity).get(position)).imageUrl.replace("https","http");
		DeviceSubWifiActivity.getBackdrop(activity).displayImage(holder.icon, url);
		// The entry whose MAC matches this device is highlighted
		if (((DeviceSubWifiItem) DeviceSubWifiActivity.getDisplayedItems(activity).get(position)).mac.toLowerCase().equals(DeviceSubWifiActivity.getLocalMacAddress(activity))) {
			// Reached when the lower-cased item MAC equals the local MAC exactly; only the item
			// side is lower-cased before the comparison.
			holder.icon.setBackgroundResource(R.drawable.ball_b_f);
			holder.background.setBackgroundResource(R.drawable.box2self);
		} else {
			holder.icon.setBackgroundResource(R.drawable.ball_b_a);
			holder.background.setBackgroundResource(R.drawable.box2wifi);
		}
		
		holder.title.setText(((DeviceSubWifiItem) DeviceSubWifiActivity.getDisplayedItems(activity).get(position)).name);
		// The info text is the localized label with the raw IP appended directly, with no
		// separator added.
		holder.info.setText(activity.getResources().getString(R.string.device_sub_status_wifi_ip) + ((DeviceSubWifiItem) DeviceSubWifiActivity.getDisplayedItems(activity).get(position)).ip);
		
		return view;
	}
}
