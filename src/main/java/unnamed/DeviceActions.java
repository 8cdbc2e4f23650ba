/*
 * Parses a device's action list from JSON into ActionItem objects, each carrying ParamItem objects
 * built by parseParams. parseFields reads the optional deviceType and the required acts array. For
 * each action object it copies mid, mname and mtype and hands the params array to parseParams.
 * Actions are appended to one shared list, so parsing twice into the same instance keeps both
 * results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceActions extends JsonParseBase {

    public final String keyDeviceType = "deviceType";
    public final String keyActs = "acts";
    public final String keyMid = "mid";
    public final String keyMname = "mname";
    public final String keyMtype = "mtype";
    public final String keyParams = "params";
    public final String keyOrder = "order";
    public final String keyPname = "pname";
    public final String keyPtype = "ptype";
    public final String keyPvalue = "pvalue";

    private String deviceType;
    private ArrayList actions;

    public DeviceActions() {
        deviceType = "";
        actions = new ArrayList();
    }

    public ArrayList getActions() {
        return actions;
    }

    /**
     * Returns a new list with one ParamItem per object in paramsArray, and an empty list for a
     * null array. An element that is not a JSON object makes getJSONObject throw JSONException,
     * which ends the whole parse.
     */
    public ArrayList parseParams(JSONArray paramsArray) throws JSONException {
        ArrayList params = new ArrayList();

        if (paramsArray != null) {
            for (int i = 0; i < paramsArray.length(); ++i) {
                JSONObject currentParamObject = paramsArray.getJSONObject(i);
                if (currentParamObject != null) {
                    // optJSONObject yields null both when pvalue is absent and when it is a plain
                    // value, so either case takes the no-map branch.
                    JSONObject pValue = currentParamObject.optJSONObject(keyPvalue);
                    if (pValue != null) {
                        ParamItem paramItem = new ParamItem(this);
                        paramItem.hasMap = true;
                        Map valueMap = new HashMap();
                        ArrayList valueList = new ArrayList();

                        // keyList and valueList grow in the same step, so index i in each refers
                        // to the same key. For pvalue {"a":1} the item ends with keyList [a],
                        // valueList ["1"] and valueMap {a=1}, with values held as strings.
                        Iterator<String> it = pValue.keys();
                        while (it.hasNext()) {
                            String k = String.valueOf(it.next());
                            valueMap.put(k, pValue.optString(k));
                            valueList.add(pValue.optString(k));
                            paramItem.keyList.add(k);
                        }

                        paramItem.valueMap = valueMap;
                        paramItem.valueList = valueList;
                        paramItem.order = currentParamObject.optString(keyOrder, "");
                        paramItem.ptype = currentParamObject.optString(keyPtype, "");
                        paramItem.pname = currentParamObject.optString(keyPname, "");
                        params.add(paramItem);
                    } else {
                        ParamItem paramItem = new ParamItem(this);
                        paramItem.hasMap = false;
                        paramItem.valueMap = new HashMap();
                        paramItem.pname = currentParamObject.optString(keyPname, "");
                        paramItem.order = currentParamObject.optString(keyOrder, "");
                        paramItem.ptype = currentParamObject.optString(keyPtype, "");
                        params.add(paramItem);
                    }
                }
            }
        }

        return params;
    }

    /**
     * getJSONArray throws JSONException when acts is missing or not an array, so such a response
     * fails instead of yielding no actions.
     */
    @Override
    protected void parseFields(JSONObject responseJsonData) throws JSONException {
        if (responseJsonData != null) {
            if (!responseJsonData.isNull(keyDeviceType)) {
                deviceType = responseJsonData.optString(keyDeviceType, "");
            }
            JSONArray actsArr = responseJsonData.getJSONArray(keyActs);
            if (actsArr != null) {
                for (int i = 0; i < actsArr.length(); ++i) {
                    // Each acts element must be a JSON object, since the cast throws
                    // ClassCastException for anything else.
                    JSONObject actionsObj = (JSONObject)actsArr.get(i);
                    if (actionsObj != null) {
                        ActionItem actionItem = new ActionItem(this);

                        if (!actionsObj.isNull(keyMid)) {
                            actionItem.mid = actionsObj.optString(keyMid, "");
                        } else {
                            actionItem.mid = "";
                        }

                        if (!actionsObj.isNull(keyMname)) {
                            actionItem.name = actionsObj.optString(keyMname, "");
                        } else {
                            actionItem.name = "";
                        }

                        if (!actionsObj.isNull(keyMtype)) {
                            actionItem.type = actionsObj.optString(keyMtype, "");
                        } else {
                            actionItem.type = "";
                        }

                        // A missing or null params key leaves params null rather than empty, so
                        // callers of getParams must check for null. A params value that is not an
                        // array gives an empty list.
                        if (!actionsObj.isNull(keyParams)) {
                            actionItem.params = parseParams(actionsObj.optJSONArray(keyParams));
                        } else {
                            actionItem.params = null;
                        }

                        actions.add(actionItem);
                    }
                }
            }
        }
    }
}
