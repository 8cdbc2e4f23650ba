/*
 * Caches the child views of one sub-device row as the row's tag, so the adapter fills recycled
 * rows without new lookups.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceActivity;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

public final class DeviceViewHolder2{
	
	final DeviceActivity activity;
	
	DeviceViewHolder2(DeviceActivity deviceActivity) {
		this.activity = deviceActivity;
	}
	
	DeviceLineView lineView;
	CircleImageView icon;
	TextView title;
	TextView infoView;
	LinearLayout background;
}
