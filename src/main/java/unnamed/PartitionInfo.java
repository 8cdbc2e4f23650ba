/*
 * Parses one partition object, reusing DeviceInfo's key constants and parseSpace but replacing its
 * parseFields. As a result, inherited device fields such as serial or vendor stay at their
 * defaults.
 */
package unnamed;

import org.json.JSONObject;

public class PartitionInfo extends DeviceInfo {
    private final String keyFsType = "fs_type";
    private final String keyMount = "mount";
    private final String keyLabel = "label";
    private final String keyUuid = "uuid";

    private String devName2;
    private String fsType;
    private String mount;
    private String label;
    private String uuid;
    private String spareA;
    private String spareB;
    private String spareC;
    private String spareD;
    private String spareE;

    public PartitionInfo() {
        devName2 = "";
        fsType = "";
        mount = "";
        label = "";
        uuid = "";
        spareA = "";
        spareB = "";
        spareC = "";
        spareD = "";
        spareE = "";
    }

    /**
     * dev_name is stored in devName2. A missing or null dev_name or fs_type becomes the dash
     * placeholder, while a missing mount or label becomes empty. Unlike DeviceInfo's version, this
     * method declares no JSONException.
     */
    @Override
    protected void parseFields(JSONObject responseJsonData) {
        if (responseJsonData != null) {
            if (responseJsonData.isNull(keyDevName)) {
                devName2 = "- - -";
            } else {
                devName2 = responseJsonData.optString(keyDevName, "- - -");
            }
            if (responseJsonData.isNull(keyFsType)) {
                fsType = "- - -";
            } else {
                fsType = responseJsonData.optString(keyFsType, "- - -");
            }
            if (responseJsonData.isNull(keyMount)) {
                mount = "";
            } else {
                mount = responseJsonData.optString(keyMount, "");
            }
            if (responseJsonData.isNull(keyLabel)) {
                label = "";
            } else {
                label = responseJsonData.optString(keyLabel, "");
            }
            // uuid keeps its empty default when absent or null.
            if (!responseJsonData.isNull(keyUuid)) {
                uuid = responseJsonData.optString(keyUuid, "");
            }

            // The space figures go into the inherited DeviceInfo fields, so getUsedSpace and
            // getFreeSpace report this partition.
            JSONObject deviceSpace = responseJsonData.optJSONObject(keySpace);
            parseSpace(deviceSpace);
        }
    }
}
