package unnamed;

import com.dalnofen.abox.phone.activity.DeviceActivity;

/**
 * A sub-device entry: its name and connection info.
 */
public class DeviceSubItem{
	
	final DeviceActivity activity;
	String name;
	String info;
	
	/**
	 * Empty info means not yet loaded. The adapter and the click listener both test for it.
	 */
	public DeviceSubItem(DeviceActivity deviceActivity, String name, String info){
		this.activity = deviceActivity;
		this.name = name;
		this.info = info;
	}

}
