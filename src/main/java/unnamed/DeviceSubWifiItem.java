package unnamed;

import com.dalnofen.abox.phone.activity.DeviceSubWifiActivity;

/**
 * One Wi-Fi client row: its name, address, type, signal bars (0-5) and image; isGuest is the
 * client's old-path flag, which marks a custom image.
 */
public class DeviceSubWifiItem {

	final DeviceSubWifiActivity activity;
	public String name;
	public String ip;
	public String type;
	public String mac;
	public int signal;
	public String signalText;
	public boolean isGuest;
	public String imageUrl;

	public DeviceSubWifiItem(DeviceSubWifiActivity activity, String name, String ip, String type, String mac,
			int signal, String signalText, boolean isGuest, String imageUrl) {
		this.activity = activity;
		this.name = name;
		this.ip = ip;
		this.type = type;
		this.mac = mac;
		this.signal = signal;
		this.signalText = signalText;
		this.isGuest = isGuest;
		this.imageUrl = imageUrl;
	}
}
