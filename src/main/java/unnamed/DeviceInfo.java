/*
 * Parses one device description from JSON into string fields, a numeric type code, optional space
 * figures and a list of PartitionInfo children. parseFields reads each key only when it is present
 * and non-null, so absent keys keep the constructor's empty strings. It builds an encoded image
 * URL, maps device_type_id to a code, parses each parts element as a PartitionInfo and finally
 * hands the space object to parseSpace. The space keys and parseSpace are protected so
 * PartitionInfo can reuse them for its own space block.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo extends JsonParseBase {
    private final String keySerial = "serial";
    private final String keyVendor = "vendor";
    private final String keyModel = "model";
    protected final String keySpace = "space";
    private final String keyPartCount = "partCount";
    private final String keySerialShort = "serial_short";
    protected final String keyDevName =  "dev_name";
    private final String keyDisplayName =  "display_name";
    private final String keyImagePath =  "image_path";
    private final String keyImageUrl = "image_url";
    private final String keyOldPath =  "old_path";
    private final String keyDeviceTypeName = "device_type_name";
    private final String keyDeviceTypeId =  "device_type_id";

    /**
     * Keys inside the space object read by parseSpace; the values are kept as the strings the JSON
     * gives.
     */
    protected final String keyTotal = "total";
    protected final String keyFree = "free";
    protected final String keyUsed = "used";
    protected final String keyPercentFree = "percentFree";
    protected final String keyPercentUsed = "percentUsed";

    private String devName;
    private String serial;
    private String serialShort;
    private String displayName;
    private String imagePath;
    private String imageUrl;
    private String fullUrl;
    private String deviceTypeName;
    private String deviceTypeId;
    private String vendorName;
    private String modelName;
    private String partCount;

    private String totalSpace;
    private String usedSpace;
    private String freeSpace;
    private String percentUsed;
    private String percentFree;
    /**
     * Set from deviceTypeId at the end of parsing: 1 for usb, 2 for disk, and 0 for anything else,
     * including an absent id.
     */
    private int deviceType;
    private ArrayList parts;

    private boolean selected;
    private String iconName;

    /**
     * True when old_path is absent or null in the last parsed response; isMissing reports it.
     */
    private boolean oldPathMissing;

    public DeviceInfo() {
        devName = "";
        serial = "";
        serialShort = "";
        displayName = "";
        imagePath = "";
        imageUrl = "";
        fullUrl = "";
        deviceTypeName = "";
        deviceTypeId = "";
        vendorName = "";
        modelName = "";
        partCount = "";
        totalSpace = "";
        usedSpace = "";
        freeSpace = "";
        percentUsed = "";
        percentFree = "";
        deviceType = 0;
        parts = new ArrayList();
        selected = false;
        iconName = "";
        oldPathMissing = false;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the encoded, server-prefixed fullUrl, not the raw image_url value held in imageUrl.
     */
    public String getImageUrl() {
        return fullUrl;
    }

    @Override
    protected void parseFields(JSONObject responseJsonData) throws JSONException {
        if (responseJsonData != null) {
            if (!responseJsonData.isNull(keyDevName)) {
                devName = responseJsonData.optString(keyDevName, "");
            }
            if (!responseJsonData.isNull(keySerial)) {
                serial = responseJsonData.optString(keySerial, "");
            }
            if (!responseJsonData.isNull(keySerialShort)) {
                serialShort = responseJsonData.optString(keySerialShort, "");
                // The icon name follows serial_short, so serial_short 1A2B gives usb1A2B.png.
                // Without serial_short, iconName stays empty.
                iconName = "usb" + serialShort + ".png";
            }
            if (!responseJsonData.isNull(keyImageUrl)) {
                imageUrl = responseJsonData.optString(keyImageUrl, "/").replaceAll("\\/", "/");

                String enc = "";
                try {
                    // The whole path is form-encoded, slashes included, so /img/a b.png becomes
                    // %2Fimg%2Fa+b.png before the base is prepended.
                    enc = URLEncoder.encode(imageUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, enc stays empty and fullUrl is only the base returned by
                    // ServerUrls.getFullImageUrl.
                    e.printStackTrace();
                }

                fullUrl = ServerUrls.getFullImageUrl() + enc;
            }
            if (!responseJsonData.isNull(keyModel)) {
                modelName = responseJsonData.optString(keyModel, "");
            }
            if (!responseJsonData.isNull(keyVendor)) {
                vendorName = responseJsonData.optString(keyVendor, "");
            }
            // An absent or empty vendor is shown as the dash placeholder.
            if (vendorName.equals("")) {
                vendorName = "- - -";
            }
            if (!responseJsonData.isNull(keyPartCount)) {
                partCount = responseJsonData.optString(keyPartCount, "");
            }
            if (!responseJsonData.isNull(keyDisplayName)) {
                displayName = responseJsonData.optString(keyDisplayName, "");
            }
            if (!responseJsonData.isNull(keyImagePath)) {
                imagePath = responseJsonData.optString(keyImagePath, "/").replaceAll("\\/", "/");
            }

            oldPathMissing = responseJsonData.isNull(keyOldPath);

            if (!responseJsonData.isNull(keyDeviceTypeName)) {
                deviceTypeName = responseJsonData.optString(keyDeviceTypeName, "");
            }

            if (!responseJsonData.isNull(keyDeviceTypeId)) {
                deviceTypeId = responseJsonData.optString(keyDeviceTypeId, "");
            }

            // The comparison is case-sensitive, so USB maps to 0.
            if (deviceTypeId.equals("usb")) {
                deviceType = 1;
            } else if (deviceTypeId.equals("disk")) {
                deviceType = 2;
            } else {
                deviceType = 0;
            }

            // Each parts element must be a JSON object, or getJSONObject throws and aborts this
            // parse. A partition whose own parse fails is still added, with whatever fields it had
            // set.
            JSONArray partsArr = responseJsonData.optJSONArray("parts");
            if (partsArr != null) {
                for (int i = 0; i < partsArr.length(); ++i) {
                    JSONObject p = partsArr.getJSONObject(i);
                    if (p != null) {
                        PartitionInfo part = new PartitionInfo();
                        try {
                            part.parse(p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        parts.add(part);
                    }
                }
            }

            // Space is parsed last; a missing or non-object space leaves the space fields
            // unchanged.
            JSONObject deviceSpace = responseJsonData.optJSONObject(keySpace);
            parseSpace(deviceSpace);
        }
    }

    /**
     * Returns display_name, not dev_name.
     */
    public String getName() {
        return displayName;
    }

    /**
     * When a space object is present, every figure is replaced, and a missing key gives an empty
     * string. When it is null, nothing changes.
     */
    protected void parseSpace(JSONObject deviceSpace) {
        if (deviceSpace != null) {
            totalSpace = deviceSpace.optString(keyTotal, "");
            usedSpace = deviceSpace.optString(keyUsed, "");
            freeSpace = deviceSpace.optString(keyFree, "");
            percentUsed = deviceSpace.optString(keyPercentUsed, "");
            percentFree = deviceSpace.optString(keyPercentFree, "");
        }
    }

    public String getTypeName() {
        return deviceTypeName;
    }

    /**
     * The id is the full serial, not serial_short.
     */
    public String getId() {
        return serial;
    }

    public String getModel() {
        return modelName;
    }

    public String getVendor() {
        return vendorName;
    }

    public String getUsedSpace() {
        return usedSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }

    public boolean isMissing() {
        return oldPathMissing;
    }
}
