/*
 * Maps Zigbee device type ids to names from the "data" array of a JSON object, and also keeps the
 * names in array order for getNames.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZigbeeDeviceTypes extends JsonParseBase
{
	public String keyId = "id";
	public String keyName = "name";
	
	private HashMap<String, String> map = new HashMap<String, String>();
	private String[] names = null;
	public HashMap<String, String> getMap() {
		return map;
	}

	@Override
	protected void parseFields(JSONObject jo) throws JSONException {
		
		JSONArray childArray = jo.getJSONArray("data");
		
		if (childArray != null)
		{
			names = new String[childArray.length()];
			for(int i = 0; i < childArray.length(); i++)
			{
				String id = "", name = "";
				
				if (!childArray.getJSONObject(i).isNull(keyId)) {
					id = childArray.getJSONObject(i).optString(keyId, "");
				}
				
				if (!childArray.getJSONObject(i).isNull(keyName)) {
					name = childArray.getJSONObject(i).optString(keyName, "");
				}
				
				names[i] = name;
				// names keeps one entry per element, but the map holds one per id: a repeated id
				// keeps the later name, and a missing id is stored under "".
				map.put(id, name);
			}
		}
	}

	public String[] getNames() {
		return names;
	}

}
