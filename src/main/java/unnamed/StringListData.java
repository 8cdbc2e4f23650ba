package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the strings from the "data" array and whether that array had any entries.
 */
public class StringListData extends JsonParseBase{

	public boolean isHasData() {
		return hasData;
	}

	private ArrayList items = new ArrayList();
	private boolean hasData = false;
	
	@Override
	protected void parseFields(JSONObject jsonObj) {
		JSONArray jsonArry = jsonObj.optJSONArray("data");
		if (jsonArry == null || jsonArry.length() == 0) {
			hasData = false;
			return;
		}
		hasData = true;
		for (int i = 0; i < jsonArry.length(); i++) {
			// Entries that cannot be read as strings are stored as "".
			String tidInfo = jsonArry.optString(i, "");
			items.add(tidInfo);
		}
	}
}
