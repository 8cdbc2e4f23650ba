package unnamed;

import org.json.JSONObject;

/**
 * Reads the cpu, memory, mac, uptime and temperature sub-objects. Text fields keep "- - -" when
 * their sub-object or key is absent, and numeric readings keep "".
 */
public class SystemStatus extends JsonParseBase {
	private final String serialKey = "serial";
	private final String cpuKey = "cpu";
	private final String processorKey = "processor";
	private final String hardwareKey = "hardware";
	private final String memoryKey = "memory";
	private final String totalKey = "total";
	private final String unitKey = "unit";
	private final String macKey = "mac";
	private final String homeKey = "home";
	private final String guestKey = "guest";
	private final String wanKey = "wan";
	private final String lanKey = "lan";
	private final String temperatureKey = "temperature";
	private final String celsiusKey = "celsius";
	private final String uptimeKey = "uptime";
	private final String dayKey = "day";
	private final String hourKey = "hour";
	private final String minuteKey = "minute";
	private final String secondKey = "second";
	private final String cpuUsageKey = "cpuUsage";

	/**
	 * "- - -" is the display value for unknown. Keep it in sync with the optString fallbacks
	 * below.
	 */
	private String hardware = "- - -";
	private String serial = "- - -";

	private String processor = "- - -";
	private String memoryTotal = "- - -";
	private String homeMac = "- - -";
	private String wanMac = "- - -";
	private String guestMac = "- - -";
	private String lanMac = "- - -";
	private String celsius = "";
	private String uptimeDay = "";
	private String uptimeHour = "";
	private String uptimeMinute = "";
	private String uptimeSecond = "";
	private String cpuUsage = "";

	public String getHardware() {
		return hardware;
	}

	public String getSerial() {
		return serial;
	}

	@Override
	protected void parseFields(JSONObject statusJSONObject) {
		if (statusJSONObject == null) {
			return;
		}
		JSONObject cpuJSONObject = statusJSONObject.optJSONObject(cpuKey);
		if (cpuJSONObject != null) {
			if (!cpuJSONObject.isNull(processorKey)) {
				processor = cpuJSONObject.optString(processorKey, "- - -");
			}
			if (!cpuJSONObject.isNull(serialKey)) {
				serial = cpuJSONObject.optString(serialKey, "- - -");
			}
			if (!cpuJSONObject.isNull(hardwareKey)) {
				hardware = cpuJSONObject.optString(hardwareKey, "- - -");
			}
		}

		JSONObject memoryJSONObject = statusJSONObject.optJSONObject(memoryKey);
		if (memoryJSONObject != null) {
			if (!memoryJSONObject.isNull(totalKey)) {
				memoryTotal = memoryJSONObject.optString(totalKey, "- - -");
			}
			if (!memoryJSONObject.isNull(unitKey)) {
				// The unit is appended directly to the total with no space, e.g. total "512" and
				// unit "MB" gives "512MB".
				String valueWithUnit = memoryJSONObject.optString(unitKey, "");
				memoryTotal = memoryTotal + valueWithUnit;
			}
		}

		JSONObject macJSONObject = statusJSONObject.optJSONObject(macKey);
		if (macJSONObject != null) {
			if (!macJSONObject.isNull(wanKey)) {
				wanMac = macJSONObject.optString(wanKey, "- - -");
			}

			if (!macJSONObject.isNull(lanKey)) {
				lanMac = macJSONObject.optString(lanKey, "- - -");
			}

			if (!macJSONObject.isNull(homeKey)) {
				homeMac = macJSONObject.optString(homeKey, "- - -");
			}

			if (!macJSONObject.isNull(guestKey)) {
				guestMac = macJSONObject.optString(guestKey, "- - -");
			}
		}

		JSONObject uptimeJSONObject = statusJSONObject.optJSONObject(uptimeKey);
		if (uptimeJSONObject != null) {
			if (!uptimeJSONObject.isNull(dayKey)) {
				uptimeDay = uptimeJSONObject.optString(dayKey, "");
			}
			if (!uptimeJSONObject.isNull(hourKey)) {
				uptimeHour = uptimeJSONObject.optString(hourKey, "");
			}
			if (!uptimeJSONObject.isNull(minuteKey)) {
				uptimeMinute = uptimeJSONObject.optString(minuteKey, "");
			}
			if (!uptimeJSONObject.isNull(secondKey)) {
				uptimeSecond = uptimeJSONObject.optString(secondKey, "");
			}
		}
		JSONObject temperatureJSONObject = statusJSONObject.optJSONObject(temperatureKey);
		if (temperatureJSONObject != null) {
			if (!temperatureJSONObject.isNull(celsiusKey)) {
				celsius = temperatureJSONObject.optString(celsiusKey, "");
			}
			// The presence check is on the temperature object, but the value is read from the
			// top-level object.
			if (!temperatureJSONObject.isNull(cpuUsageKey)) {
				cpuUsage = statusJSONObject.optString(cpuUsageKey, "");
			}
		}
	}

	public String getProcessor() {
		return processor;
	}

	public String getMemory() {
		return memoryTotal;
	}

	public String getHome() {
		return homeMac;
	}

	public String getWan() {
		return wanMac;
	}

	public String getGuest() {
		return guestMac;
	}

	public String getLan() {
		return lanMac;
	}

}
