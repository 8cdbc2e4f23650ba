package unnamed;

import com.dalnofen.abox.phone.activity.DeviceSubUsbActivity;

/**
 * One USB disk row: its name, type, vendor, model, used and free space, the info line shown
 * under the name, its id and image; oldPathMissing marks a custom image.
 */
public class DeviceSubUsbEntry {

	final DeviceSubUsbActivity activity;
	public String displayName;
	public String deviceTypeName;
	public String vendor;
	public String model;
	public String used;
	public String free;
	public String info;
	public String id;
	public boolean oldPathMissing;
	public String url;

	public DeviceSubUsbEntry(DeviceSubUsbActivity activity, String displayName, String deviceTypeName,
			String vendor, String model, String used, String free, String info, String id,
			boolean oldPathMissing, String url) {
		this.activity = activity;
		this.displayName = displayName;
		this.deviceTypeName = deviceTypeName;
		this.vendor = vendor;
		this.model = model;
		this.used = used;
		this.free = free;
		this.info = info;
		this.id = id;
		this.oldPathMissing = oldPathMissing;
		this.url = url;
	}
}
