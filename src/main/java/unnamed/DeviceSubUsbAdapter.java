/*
 * Backs the USB device list, reading rows straight from the activity's device list and reusing the
 * row layout of the main device screen. Row views are cached in a DeviceSubUsbViewHolder tag, so
 * each call resets every property it sets, because a recycled row still carries the last row's
 * state. The icon image is loaded from each device's url through the activity's image loader.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

/**
 * List adapter for the USB devices.
 */
public class DeviceSubUsbAdapter extends BaseAdapter{
	
	final DeviceSubUsbActivity activity;
	
	public DeviceSubUsbAdapter(DeviceSubUsbActivity deviceSubUsbActivity){
		this.activity = deviceSubUsbActivity;
	}
	
	@Override
	public int getCount() {
		return DeviceSubUsbActivity.getDevices(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return DeviceSubUsbActivity.getDevices(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		DeviceSubUsbViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(DeviceSubUsbActivity.getContext(activity)).inflate(R.layout.widget_device_item, null);
			holder = new DeviceSubUsbViewHolder(activity);
			
			holder.lineView = (DeviceLineView) convertView.findViewById(R.id.div_lines);
			holder.icon = (CircleImageView) convertView.findViewById(R.id.civ_device_item_img);
			holder.signalView = (ImageView) convertView.findViewById(R.id.iv_device_wifi_signal);
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_device_item_title);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_device_item_info);
			holder.background = (LinearLayout) convertView.findViewById(R.id.ll_device_item_background);
			
			convertView.setTag(holder);
		}else{
			holder = (DeviceSubUsbViewHolder) convertView.getTag();
		}
		
		//line style depends on the position in the list
		holder.lineView.setVisibility(View.VISIBLE);
		// The shared layout's signal icon is not used for USB rows, so it is hidden on every bind.
		holder.signalView.setVisibility(View.GONE);
		// These are the same line levels as the main list: one row gives 1, and three rows give 0,
		// 2, 3.
		if(position == DeviceSubUsbActivity.getDevices(activity).size() - 1){
			if(DeviceSubUsbActivity.getDevices(activity).size() == 1){
				holder.lineView.setLineLevel(1);
			}else{
				holder.lineView.setLineLevel(3);
			}
		}else if(position == 0){
			holder.lineView.setLineLevel(0);
		}else{
			holder.lineView.setLineLevel(2);
		}
		
		// The icon background and, below, the row background are fixed for every USB row, unlike
		// the per-position arrays of the main list.
		holder.icon.setBackgroundResource(R.drawable.ball_p_a);
		// The flag is cleared for selected devices and set for every other row.
		if(DeviceSubUsbActivity.getDevices(activity).get(position).oldPathMissing){
			holder.icon.setIsDefault(false);
		}else{
			holder.icon.setIsDefault(true);
		}
		DeviceSubUsbActivity.getImageLoader(activity).displayImage(holder.icon, DeviceSubUsbActivity.getDevices(activity).get(position).url);
		
		holder.title.setText(DeviceSubUsbActivity.getDevices(activity).get(position).displayName);
		
		holder.infoView.setText(DeviceSubUsbActivity.getDevices(activity).get(position).info);
		
		holder.background.setBackgroundResource(R.drawable.box2usb);

		return convertView;
	}

}
