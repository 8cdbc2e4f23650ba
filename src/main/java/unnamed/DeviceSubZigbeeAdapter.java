/*
 * Supplies the rows of the Zigbee device list, reading the activity's device list on every call
 * and casting each item to ZigbeeStatus. It shares the row layout with the Wi-Fi list but hides
 * the signal image. Row colors come from the outOfDate flag, the icon is padded when there is no
 * old path, and alarmed devices show an error icon on their connector lines.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

public class DeviceSubZigbeeAdapter extends BaseAdapter {
	final DeviceSubZigbeeActivity activity;
	private DeviceSubZigbeeAdapter(DeviceSubZigbeeActivity activity) {
		this.activity = activity;
	}
	
	public DeviceSubZigbeeAdapter(DeviceSubZigbeeActivity activity, DeviceSubZigbeeAdapter ignored) {
		this(activity);
	}
	
	@Override
	public int getCount() {
		// The count is read live from the list, so the adapter must be notified after the list
		// changes.
		return DeviceSubZigbeeActivity.getDevices(activity).size();
	}
	
	@Override
	public Object getItem(int position) {
		return DeviceSubZigbeeActivity.getDevices(activity).get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup group) {
		DeviceSubZigbeeViewHolder holder;
		// View lookups happen only for a newly inflated row; the holder kept in the tag serves
		// every reuse.
		if (view == null) {
			view = LayoutInflater.from(DeviceSubZigbeeActivity.getContext(activity)).inflate(R.layout.widget_device_item, null);
			holder = new DeviceSubZigbeeViewHolder(activity);
			holder.lines = (DeviceLineView) view.findViewById(R.id.div_lines);
			holder.icon = (CircleImageView) view.findViewById(R.id.civ_device_item_img);
			holder.signal = (ImageView) view.findViewById(R.id.iv_device_wifi_signal);
			holder.title = (TextView) view.findViewById(R.id.tv_device_item_title);
			holder.info = (TextView) view.findViewById(R.id.tv_device_item_info);
			holder.background = (LinearLayout) view.findViewById(R.id.ll_device_item_background);
			view.setTag(holder);
		} else {
			holder = (DeviceSubZigbeeViewHolder) view.getTag();
		}
		
		holder.lines.setVisibility(View.VISIBLE);
		// The signal image in the shared layout is set to GONE here, so it takes no space.
		holder.signal.setVisibility(View.GONE);
		// Uses the same position rule as the Wi-Fi list: a single item gets 1, the last of several
		// gets 3, the first gets 0, and a middle row gets 2.
		if (position == DeviceSubZigbeeActivity.getDevices(activity).size() - 1) {
			if (DeviceSubZigbeeActivity.getDevices(activity).size() == 1) {
				holder.lines.setLineLevel(1);
			} else {
				holder.lines.setLineLevel(3);
			}
		} else if (position == 0) {
			holder.lines.setLineLevel(0);
		} else {
			holder.lines.setLineLevel(2);
		}
		
		// A true outOfDate flag gets the red ball and the zigbee box; false gets the gray ball and
		// the disabled box.
		if (((ZigbeeStatus) DeviceSubZigbeeActivity.getDevices(activity).get(position)).outOfDate) {
			holder.icon.setBackgroundResource(R.drawable.ball_r_a);
			holder.background.setBackgroundResource(R.drawable.box2zigbee);
		} else {
			holder.icon.setBackgroundResource(R.drawable.ball_gray1_a);
			holder.background.setBackgroundResource(R.drawable.box2disable);
		}
		
		// Clearing the bitmap keeps a recycled row from showing the previous device's image while
		// the loader fetches the new one.
		holder.icon.setImageBitmap(null); // clear previous

		String oldPath = ((ZigbeeStatus) DeviceSubZigbeeActivity.getDevices(activity).get(position)).oldPath;
		// An empty oldPath adds the activity's image padding on all four sides and clears the
		// default flag; any other value removes the padding and sets the flag.
		if (oldPath.equals("")) {
			holder.icon.setPadding(DeviceSubZigbeeActivity.getImagePadding(activity), DeviceSubZigbeeActivity.getImagePadding(activity), DeviceSubZigbeeActivity.getImagePadding(activity), DeviceSubZigbeeActivity.getImagePadding(activity));
			holder.icon.setIsDefault(false);
		} else {
			holder.icon.setPadding(0, 0, 0, 0);
			holder.icon.setIsDefault(true);
		}
		
		// The imageSrc is handed to the loader unchanged, unlike the Wi-Fi list, which rewrites
		// https.
		DeviceSubZigbeeActivity.getImageLoader(activity).displayImage(holder.icon, ((ZigbeeStatus) DeviceSubZigbeeActivity.getDevices(activity).get(position)).imageSrc);
		
		holder.title.setText(((ZigbeeStatus) DeviceSubZigbeeActivity.getDevices(activity).get(position)).name);
		
		holder.info.setText(((ZigbeeStatus) DeviceSubZigbeeActivity.getDevices(activity).get(position)).info);
		
		// The alarm flag toggles the error icon drawn by the line view. INVISIBLE keeps the icon's
		// space reserved.
		if (((ZigbeeStatus) DeviceSubZigbeeActivity.getDevices(activity).get(position)).alarm) {
			holder.lines.setErrIconVisible(View.VISIBLE);
		} else {
			holder.lines.setErrIconVisible(View.INVISIBLE);
		}
		
		return view;
	}
}
