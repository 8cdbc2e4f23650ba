/*
 * Caches the child views of one inflated USB list row as the row's tag, so a recycled row skips
 * the findViewById lookups; the adapter hides signalView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.DeviceLineView;

public final class DeviceSubUsbViewHolder{
	
	final DeviceSubUsbActivity activity;
	
	
	DeviceSubUsbViewHolder(DeviceSubUsbActivity deviceSubUsbActivity) {
		this.activity = deviceSubUsbActivity;
	}
	
	DeviceLineView lineView;
	CircleImageView icon;
	ImageView signalView;
	TextView title;
	TextView infoView;
	LinearLayout background;
}
