/*
 * Holds the subviews of one Wi-Fi device row. The adapter fills them once when the row is inflated
 * and stores the holder in the row's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

public final class DeviceSubWifiViewHolder {
	LinearLayout background;
	DeviceLineView lines;
	CircleImageView icon;
	ImageView signal;
	TextView title;
	TextView info;
	
	final DeviceSubWifiActivity activity;
	DeviceSubWifiViewHolder(DeviceSubWifiActivity activity) {
		this.activity = activity;
	}
}
