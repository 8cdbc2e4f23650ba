/*
 * Reads the data array of a response into parallel names and ids arrays, one slot per element;
 * both stay null until parseFields runs.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamedIdListCopy extends JsonParseBase {
    public String keyId = "id";
    public String keyName = "name";
    private String[] names = null;
    private String[] ids = null;

    public String[] getNames() {
        return names;
    }

    @Override
    protected void parseFields(JSONObject responseJsonData) throws JSONException {
        // The key names are public fields, so a caller can change keyId or keyName before parsing
        // to read other keys. data itself is required, and getJSONArray throws if it is missing.
        JSONArray elementsList = responseJsonData.getJSONArray("data");
        if (elementsList != null) {
            names = new String[elementsList.length()];
            ids = new String[elementsList.length()];
            for (int i = 0; i < elementsList.length(); ++i) {
                // Absent or null values are stored as empty strings.
                if (elementsList.getJSONObject(i).isNull(keyName)) {
                    names[i] = "";
                } else {
                    names[i] = elementsList.getJSONObject(i).optString(keyName, "");
                }
                if (elementsList.getJSONObject(i).isNull(keyId)) {
                    ids[i] = "";
                } else {
                    ids[i] = elementsList.getJSONObject(i).optString(keyId, "");
                }
            }
        }
    }

    public String[] getIds() {
        return ids;
    }
}
