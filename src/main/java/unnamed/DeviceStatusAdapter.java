/*
 * List adapter that shows the owning fragment's status items as rows of title and value. It reads
 * the fragment's items list directly, so the fragment's notifyDataSetChanged calls drive redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class DeviceStatusAdapter extends BaseAdapter {
	final DeviceStatusFragment fragment;

	DeviceStatusAdapter(DeviceStatusFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public int getCount()
	{
		return fragment.items.size();
	}
	
	public Object getItem(int position)
	{
		return fragment.items.get(position);
	}
	
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Rows are inflated once, and their text views are cached in a holder stored as the view
		// tag; recycled views skip both inflation and lookup.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			convertView = inflater.inflate(R.layout.device_adapter,
	                null);
			
			DeviceViewHolder holder = new DeviceViewHolder(fragment);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_device_adapter_name);
			holder.infoView = (TextView)convertView.findViewById(R.id.tv_device_adapter_info);
			
			convertView.setTag(holder);
		}
		
		DeviceViewHolder holder = (DeviceViewHolder)convertView.getTag();

        holder.nameView.setText(((DeviceStatusItem)fragment.items.get(position)).title);
        // An empty value means the status has not arrived yet, so a loading label is shown
        // instead; value must not be null here.
        if(((DeviceStatusItem)fragment.items.get(position)).value.equals("")){
        	holder.infoView.setText(fragment.getResources().getString(R.string.common_loading));
        }else{
        	holder.infoView.setText(((DeviceStatusItem)fragment.items.get(position)).value);
        }
		return convertView;
	}
}
