package unnamed;

/**
 * The settings of one Wi-Fi radio as WifiConfig reads them from network/wifi/deviceInfos.
 */
public class WifiRadioConfig {
	public String type = "";
	public String channel = "";
	public String country = "";
	public String txpower = "";
	public String hwmode = "";
	public String macaddr = "";
	public String htmode = "";
	public String htCapab = "";
}
