/*
 * Holds the subviews of one Zigbee device row. The adapter fills them once when the row is
 * inflated and stores the holder in the row's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceSubZigbeeActivity;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

public final class DeviceSubZigbeeViewHolder {
	LinearLayout background;
	DeviceLineView lines;
	CircleImageView icon;
	ImageView signal;
	TextView title;
	TextView info;
	
	final DeviceSubZigbeeActivity activity;
	DeviceSubZigbeeViewHolder(DeviceSubZigbeeActivity activity) {
		this.activity = activity;
	}
}
