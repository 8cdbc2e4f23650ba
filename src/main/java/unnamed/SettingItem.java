/*
 * Parses one setting object with name, value, id and display_index. When absent or null, name and
 * value default to the dash placeholder and id to empty.
 */
package unnamed;

import org.json.JSONObject;

public class SettingItem extends JsonParseBase {

    private final String keyId = "id";
    private final String keyName = "name";
    private final String keyValue = "value";
    private final String keyDisplayIndex = "display_index";
    private final String keyUpdateDatetime = "update_datetime";

    private String name;
    private String value;
    private int displayIndex;
    private String id;

    /**
     * -1 is also what parsing leaves when display_index is unusable.
     */
    public SettingItem() {
        name = "- - -";
        value = "- - -";
        displayIndex = -1;
        id = "";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    protected void parseFields(JSONObject responseJsonData) {
        if (responseJsonData != null) {
            if (!responseJsonData.isNull(keyName)) {
                name = responseJsonData.optString(keyName, "- - -");
            }
            if (!responseJsonData.isNull(keyValue)) {
                value = responseJsonData.optString(keyValue, "- - -");
            }
            if (!responseJsonData.isNull(keyId)) {
                id = responseJsonData.optString(keyId, "");
            }
            // optInt returns -1 when display_index is missing or cannot be read as a number;
            // org.json converts numeric strings, so "3" gives 3.
            displayIndex = responseJsonData.optInt(keyDisplayIndex, -1);
        }
    }

    public String getId() {
        return id;
    }
}
