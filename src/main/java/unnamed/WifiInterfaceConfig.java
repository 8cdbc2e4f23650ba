package unnamed;

/**
 * One Wi-Fi network (home or guest) as WifiConfig reads it from network/wifi/deviceInfos.
 */
public class WifiInterfaceConfig {
	public String device = "";
	public String mode = "";
	public String encryption = "";
	public String key = "";
	public String network = "";
	public String ssid = "";
	/** "0" when the network is on. */
	public String disabled = "";
	/** "0" when the SSID is broadcast. */
	public String hidden = "";
}
