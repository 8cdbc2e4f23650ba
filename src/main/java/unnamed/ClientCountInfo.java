package unnamed;

import org.json.JSONObject;

/**
 * clientCount stays null when the key is absent or null.
 */
public class ClientCountInfo extends JsonParseBase {
	private final String clientCountKey = "clientCount";
	private String clientCount;

	public String getClientCount() {
		return clientCount;
	}

	@Override
	protected void parseFields(JSONObject statusJSONObject) {
		if (statusJSONObject == null) {
			return;
		}
		if (!statusJSONObject.isNull(clientCountKey)) {
			clientCount = statusJSONObject.optString(clientCountKey, "");
		}
	}
}
