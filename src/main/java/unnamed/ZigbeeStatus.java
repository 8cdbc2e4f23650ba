package unnamed;

/**
 * One Zigbee device as the device list shows it and hands on to its status screen. outOfDate
 * carries the list's online flag; alarm marks a low battery.
 */
public class ZigbeeStatus {

	public String name;
	public String info;
	public String ieee;
	public String type;
	public String battery;
	public String signal;
	public String id;
	public String typeId;
	public String imageSrc;
	public String oldPath;
	public boolean outOfDate;
	public boolean alarm;

	public ZigbeeStatus(String name, String info, String ieee, String type, String battery, String signal,
			String id, String typeId, String imageSrc, String oldPath, boolean outOfDate, boolean alarm) {
		this.name = name;
		this.info = info;
		this.ieee = ieee;
		this.type = type;
		this.battery = battery;
		this.signal = signal;
		this.id = id;
		this.typeId = typeId;
		this.imageSrc = imageSrc;
		this.oldPath = oldPath;
		this.outOfDate = outOfDate;
		this.alarm = alarm;
	}

	public String getId() {
		return id;
	}

	public String getIeee() {
		return ieee;
	}
}
