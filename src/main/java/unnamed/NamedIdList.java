/*
 * Parses a data array of objects into two parallel string arrays, names and ids, so names[i] and
 * ids[i] come from the same element.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamedIdList extends JsonParseBase {
    public String keyId = "id";
    public String keyName = "name";
    private String[] names = null;
    private String[] ids = null;

    public String[] getNames() {
        return names;
    }

    @Override
    protected void parseFields(JSONObject responseJsonData) throws JSONException {
        // getJSONArray throws when data is missing or not an array. An empty array gives two empty
        // arrays.
        JSONArray elementsList = responseJsonData.getJSONArray("data");
        if (elementsList != null) {
            names = new String[elementsList.length()];
            ids = new String[elementsList.length()];
            for (int i = 0; i < elementsList.length(); ++i) {
                // A missing or null name or id becomes an empty string rather than null.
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
