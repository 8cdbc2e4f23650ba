package unnamed;

import org.json.JSONObject;

/**
 * clientCount stays null when the key is absent or null.
 */
public class ClientCountResult extends JsonParseBase {
	private final String clientCountKey = "clientCount";
	private String clientCount;

	public String getClientCount() {
		return clientCount;
	}

	@Override
	protected void parseFields(JSONObject clientCountJSONObject) {
		if (clientCountJSONObject == null) {
			return;
		}
		if (!clientCountJSONObject.isNull(clientCountKey)) {
			clientCount = clientCountJSONObject.optString(clientCountKey, "");
		}
	}
}
