package unnamed;

import org.json.JSONObject;

/**
 * Both counts are kept as strings and stay null when their key is absent or null.
 */
public class ClientCountBreakdown extends JsonParseBase {

	private final String homeClientCountKey = "homeClientCount";
	private final String guestClientCountKey = "guestClientCount";
	private String homeClientCount;
	private String guestClientCount;
	
	public String getGuestClientCount() {
		return guestClientCount;
	}
	public String getHomeClientCount() {
		return homeClientCount;
	}
	@Override
	protected void parseFields(JSONObject clientCountBreakdownJSONObject) {
		if (clientCountBreakdownJSONObject == null) {
			return;
		}
		if (!clientCountBreakdownJSONObject.isNull(homeClientCountKey)) {
			homeClientCount = clientCountBreakdownJSONObject.optString(
					homeClientCountKey, "");
		}
		if (!clientCountBreakdownJSONObject.isNull(guestClientCountKey)) {
			guestClientCount = clientCountBreakdownJSONObject.optString(
					guestClientCountKey, "");
		}
	}
}
