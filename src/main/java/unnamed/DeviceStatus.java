package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the gateway's on/off flags and the state strings of USB ports "1" to "4" and HDD ports "1"
 * and "2".
 */
public class DeviceStatus extends JsonParseBase {

	private boolean home;
	private boolean guest;
	private boolean engine;
	private boolean gateway;
	private final String homeKey = "home";
	private final String guestKey = "guest";
	private final String usbKey = "usb";
	private final String hddKey = "hdd";
	private final String engineKey = "engine";
	private final String gatewayKey = "gateway";
	private final String port1Key = "1";
	private final String port2Key = "2";
	private final String port3Key = "3";
	private final String port4Key = "4";

	private HashMap usbPorts = new HashMap();
	private HashMap hddPorts = new HashMap();

	public boolean isEngine() {
		return engine;
	}

	@Override
	protected void parseFields(JSONObject deviceStatusJSONObject) {
		if (deviceStatusJSONObject == null) {
			return;
		}
		home = deviceStatusJSONObject.optBoolean(homeKey, false);
		guest = deviceStatusJSONObject.optBoolean(guestKey, false);

		engine = deviceStatusJSONObject.optBoolean(engineKey, false);
		gateway = deviceStatusJSONObject.optBoolean(gatewayKey, false);

		JSONObject usbJSONObject = deviceStatusJSONObject.optJSONObject(usbKey);
		// Only ports present in the response are put in the map, so a missing key means the port
		// was not reported. The maps are not cleared between parses.
		if (usbJSONObject != null) {
			if (!usbJSONObject.isNull(port1Key)) {
				usbPorts.put(port1Key, usbJSONObject.optString(port1Key, ""));
			}
			if (!usbJSONObject.isNull(port2Key)) {
				usbPorts.put(port2Key, usbJSONObject.optString(port2Key, ""));
			}
			if (!usbJSONObject.isNull(port3Key)) {
				usbPorts.put(port3Key, usbJSONObject.optString(port3Key, ""));
			}
			if (!usbJSONObject.isNull(port4Key)) {
				usbPorts.put(port4Key, usbJSONObject.optString(port4Key, ""));
			}
		}

		JSONObject hddJSONObject = deviceStatusJSONObject.optJSONObject(hddKey);
		if (hddJSONObject != null) {
			if (!hddJSONObject.isNull(port1Key)) {
				hddPorts.put(port1Key, hddJSONObject.optString(port1Key, ""));
			}
			if (!hddJSONObject.isNull(port2Key)) {
				hddPorts.put(port2Key, hddJSONObject.optString(port2Key, ""));
			}
		}
	}

	public boolean isGateway() {
		return gateway;
	}

	public HashMap getUsbPorts() {
		return usbPorts;
	}

	public HashMap getHddPorts() {
		return hddPorts;
	}
}
