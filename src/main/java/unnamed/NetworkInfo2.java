package unnamed;

import org.json.JSONObject;

/**
 * The "internet" value is kept both as text and as a flag.
 */
public class NetworkInfo2 extends JsonParseBase {
	private final String internetKey = "internet";
	private final String ipKey = "ip";
	private final String receiveKey = "receive";
	private final String sendKey = "send";
	private final String receiveUnitKey = "receiveUnit";
	private final String sendUnitKey = "sendUnit";
	private final String protoKey = "proto";
	private String internet = "";
	private String ip = "";
	private String receive = "";
	private String send = "";
	private String sendUnit = "";
	private String receiveUnit = "";
	private String proto = "";
	private boolean internetConnected;
	
	@Override
	protected void parseFields(JSONObject networkInfoJSONObject) {
		if (networkInfoJSONObject == null) {
			return;
		}
		if (!networkInfoJSONObject.isNull(internetKey)) {
			internet = networkInfoJSONObject.optString(internetKey, "");
			// The flag is true only for JSON true or the string "true" (in any case). Any other
			// value, such as "connected", gives false while the text field still holds it.
			internetConnected = networkInfoJSONObject.optBoolean(internetKey, false);
		}
		if (!networkInfoJSONObject.isNull(ipKey)) {
			ip = networkInfoJSONObject.optString(ipKey, "");
		}
		if (!networkInfoJSONObject.isNull(receiveKey)) {
			receive = networkInfoJSONObject.optString(receiveKey, "");
		}
		if (!networkInfoJSONObject.isNull(sendKey)) {
			send = networkInfoJSONObject.optString(sendKey, "");
		}
		// Every other field is a plain string and keeps "" when absent.
		if (!networkInfoJSONObject.isNull(protoKey)) {
			proto = networkInfoJSONObject.optString(protoKey, "");
		}
		if (!networkInfoJSONObject.isNull(receiveUnitKey)) {
			receiveUnit = networkInfoJSONObject.optString(receiveUnitKey, "");
		}
		if (!networkInfoJSONObject.isNull(sendUnitKey)) {
			sendUnit = networkInfoJSONObject.optString(sendUnitKey, "");
		}

	}
}
