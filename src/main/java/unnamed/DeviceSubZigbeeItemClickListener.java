/*
 * Opens the Zigbee status screen for the tapped device. Every field of its ZigbeeStatus is copied
 * into intent extras under fixed string keys.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeActivity;
import com.dalnofen.abox.phone.activity.DeviceSubZigbeeStatusActivity;

public class DeviceSubZigbeeItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceSubZigbeeActivity activity;
	public DeviceSubZigbeeItemClickListener(DeviceSubZigbeeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceSubZigbeeActivity.setFirstLoad(activity, false);
		// The item is read from the live device list at the tapped position.
		ZigbeeStatus item = (ZigbeeStatus) DeviceSubZigbeeActivity.getDevices(activity).get(position);
		Intent intent = new Intent(activity, DeviceSubZigbeeStatusActivity.class);
		// These key names are plain strings, so any reader of the extras must use exactly the same
		// names.
		intent.putExtra("name", item.name);
		intent.putExtra("type", item.type);
		intent.putExtra("id", item.id);
		intent.putExtra("type_id", item.typeId);
		intent.putExtra("signal", item.signal);
		intent.putExtra("battery", item.battery);
		intent.putExtra("image_src", item.imageSrc);
		intent.putExtra("info", item.info);
		intent.putExtra("ieee", item.ieee);
		intent.putExtra("old_path", item.oldPath);
		intent.putExtra("out_of_date", item.outOfDate);
		intent.putExtra("alarm", item.alarm);
		activity.startActivity(intent);
	}
}
