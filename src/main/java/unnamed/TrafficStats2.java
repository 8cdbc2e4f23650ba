package unnamed;

import org.json.JSONObject;

/**
 * Traffic amounts and their units are kept as separate strings, as sent. Absent or null keys leave
 * "".
 */
public class TrafficStats2 extends JsonParseBase {
	private final String clientCountKey = "clientCount";
	private final String receiveKey = "receive";
	private final String sendKey = "send";
	private final String receiveUnitKey = "receiveUnit";
	private final String sendUnitKey = "sendUnit";

	private String clientCount = "";
	private String receive = "";
	private String send = "";
	private String receiveUnit = "";
	private String sendUnit = "";

	@Override
	protected void parseFields(JSONObject trafficStatJSONObject) {
		if (trafficStatJSONObject == null) {
			return;
		}

		// Each assignment is guarded by isNull, so a null in the JSON never overwrites the current
		// value.
		if (!trafficStatJSONObject.isNull(receiveKey)) {
			receive = trafficStatJSONObject.optString(receiveKey, "");
		}
		if (!trafficStatJSONObject.isNull(sendKey)) {
			send = trafficStatJSONObject.optString(sendKey, "");
		}
		if (!trafficStatJSONObject.isNull(receiveUnitKey)) {
			receiveUnit = trafficStatJSONObject.optString(receiveUnitKey, "");
		}
		if (!trafficStatJSONObject.isNull(sendUnitKey)) {
			sendUnit = trafficStatJSONObject.optString(sendUnitKey, "");
		}
		if (!trafficStatJSONObject.isNull(clientCountKey)) {
			clientCount = trafficStatJSONObject.optString(clientCountKey, "");
		}
	}
}
