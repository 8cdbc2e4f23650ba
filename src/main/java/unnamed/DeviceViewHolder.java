/*
 * Caches a status row's name and info text views so getView does not look them up again.
 */
package unnamed;

import android.widget.TextView;

final class DeviceViewHolder {
	final DeviceStatusFragment owner;
	TextView nameView;
	TextView infoView;

	DeviceViewHolder(DeviceStatusFragment owner) {
		this.owner = owner;
	}
}
