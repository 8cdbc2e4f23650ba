/*
 * Backs the sub-device list of the device screen, reading rows straight from the activity's
 * sub-item list so each notifyDataSetChanged shows its current contents. Rows are inflated once
 * and their child views cached in a DeviceViewHolder2 tag, so every call must reset every view
 * property. Icon, icon background and row background come from activity arrays indexed by
 * position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

/**
 * List adapter for the sub-device entries.
 */
public class DeviceAdapter extends BaseAdapter{
	
	final DeviceActivity activity;

	public DeviceAdapter(DeviceActivity deviceActivity) {
		this.activity = deviceActivity;
	}
	
	@Override
	public int getCount() {
		return DeviceActivity.getSubItems(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return DeviceActivity.getSubItems(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DeviceViewHolder2 holder;
		if(convertView == null){
			convertView = LayoutInflater.from(DeviceActivity.getContext(activity)).inflate(R.layout.widget_device_item, null);
			holder = new DeviceViewHolder2(activity);
			
			holder.lineView = (DeviceLineView) convertView.findViewById(R.id.div_lines);
			holder.icon = (CircleImageView) convertView.findViewById(R.id.civ_device_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_device_item_title);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_device_item_info);
			holder.background = (LinearLayout) convertView.findViewById(R.id.ll_device_item_background);
		
			convertView.setTag(holder);
		}else{
			holder = (DeviceViewHolder2) convertView.getTag();
		}
				
		//line style depends on the position in the list
		holder.lineView.setVisibility(View.VISIBLE);
		// The last row is checked first, so a single row gets level 1; with four rows the levels
		// are 0, 2, 2, 3.
		if(position == DeviceActivity.getSubItems(activity).size() - 1){
			if(DeviceActivity.getSubItems(activity).size() == 1){
				holder.lineView.setLineLevel(1);
			}else{
				holder.lineView.setLineLevel(3);
			}
		}else if(position == 0){
			holder.lineView.setLineLevel(0);
		}else{
			holder.lineView.setLineLevel(2);
		}
		
		holder.title.setText(DeviceActivity.getSubItems(activity).get(position).name);
		// Empty info, which the handler sets on error, shows a fixed loading text instead.
		if(!DeviceActivity.getSubItems(activity).get(position).info.equals("")){
			holder.infoView.setText(DeviceActivity.getSubItems(activity).get(position).info);
		}else{
			holder.infoView.setText("\u6b63\u5728\u52a0\u8f7d...");
		}
		
		// Only the third row, which the handler fills with the Zigbee entry, sets the default flag
		// on its icon.
		if(position == 2){
			holder.icon.setIsDefault(true);
		}else{
			holder.icon.setIsDefault(false);
		}
		
		// Each of the three arrays needs at least as many entries as there are sub-items, or this
		// throws ArrayIndexOutOfBoundsException.
		holder.icon.setBackgroundResource(DeviceActivity.getIconBackgrounds(activity)[position]);
		holder.icon.setImageResource(DeviceActivity.getIconImages(activity)[position]);
		holder.background.setBackgroundResource(DeviceActivity.getItemBackgrounds(activity)[position]);
		
		return convertView;
	}

}
