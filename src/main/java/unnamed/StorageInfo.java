/*
 * Parses a storage status response holding up to two disk slots, keyed "1" and "2", and an
 * optional raid block. parseFields marks each present slot, fills the matching DiskSlot through
 * parseSlot and copies the raid level, mount and device name. parseSlot writes the slot's strings,
 * space, temperature and DiskPart list. It also records in slot1PartsOk or slot2PartsOk whether a
 * usable parts list was found. The placeholder string is shared with DiskSlot, which reads it when
 * constructed.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageInfo extends JsonParseBase {
    /**
     * The slot keys are the literal strings "1" and "2" in the response object.
     */
    private final String keySlot1 = "1";
    private final String keySlot2 = "2";
    private final String keyDevName = "dev_name";
    private final String keyModel = "model";
    private final String keyVendor = "vendor";
    private final String keySerial = "serial";
    private final String keySerialShort = "serial_short";
    private final String keyPartCount = "partCount";
    private final String keyParts = "parts";
    private final String keyUuid = "uuid";
    private final String keyFsType = "fs_type";
    private final String keyLabel = "label";
    private final String keyMount = "mount";
    private final String keySpace = "space";
    private final String keyTotal = "total";
    private final String keyFree = "free";
    private final String keyUsed = "used";
    private final String keyPercentFree = "percentFree";
    private final String keyPercentUsed = "percentUsed";
    private final String keyTemperature = "temperature";
    private final String keyCelsius = "celsius";
    private final String keyRaid = "raid";
    private final String keyLevel = "level";
    private final String keyMountPath = "mount";

    /**
     * Created once in the constructor and filled in place. Repeated parses overwrite the fields
     * but append to each slot's parts list.
     */
    private DiskSlot slot1;
    private DiskSlot slot2;
    /**
     * Set to true when the matching key is present and non-null. They are never reset to false, so
     * they reflect any earlier parse into this instance.
     */
    private boolean hasSlot1Flag;
    private boolean hasSlot2Flag;
    private boolean hasRaid;
    /**
     * Start true and are set by parseSlot: false when the slot's parts key is missing, null, not
     * an array or an empty array.
     */
    private boolean slot1PartsOk;
    private boolean slot2PartsOk;
    private String raidLevel;
    private String raidMount;
    private String raidDevName;
    /**
     * Declared with an initializer so it is set before the constructor body builds the slots;
     * DiskSlot copies it into every text field.
     */
    String placeholder = "- - -";

    public StorageInfo() {
        slot1 = new DiskSlot(this);
        slot2 = new DiskSlot(this);
        hasSlot1Flag = false;
        hasSlot2Flag = false;
        hasRaid = false;
        slot1PartsOk = true;
        slot2PartsOk = true;
        raidLevel = "";
        raidMount = "";
        raidDevName = "";
    }

    /**
     * slotPosition selects which PartsOk flag to update, 1 or 2; any other value updates neither.
     * slotJsonData must not be null, because its first isNull call would throw.
     */
    private void parseSlot(DiskSlot slot, JSONObject slotJsonData, int slotPosition) {
        int i;
        // isNull is true for a missing key or JSON null, so both give the placeholder; a present
        // value is read as text.
        if (slotJsonData.isNull(keyDevName)) {
            slot.devName = placeholder;
        }
        else {
            slot.devName = slotJsonData.optString(keyDevName, placeholder);
        }
        if (slotJsonData.isNull(keyModel)) {
            slot.model = placeholder;
        }
        else {
            slot.model = slotJsonData.optString(keyModel, placeholder);
        }
        if (slotJsonData.isNull(keyVendor)) {
            slot.vendor = placeholder;
        }
        else {
            slot.vendor = slotJsonData.optString(keyVendor, placeholder);
        }
        if (slotJsonData.isNull(keySerial)) {
            slot.serial = placeholder;
        }
        else {
            slot.serial = slotJsonData.optString(keySerial, placeholder);
        }
        if (slotJsonData.isNull(keySerialShort)) {
            slot.serialShort = placeholder;
        }
        else {
            slot.serialShort = slotJsonData.optString(keySerialShort, placeholder);
        }
        // optInt gives 0 when partCount is not numeric. The count is stored as sent and is not
        // checked against the parts list.
        if (slotJsonData.isNull(keyPartCount)) {
            slot.partCount = 0;
        }
        else {
            slot.partCount = slotJsonData.optInt(keyPartCount, 0);
        }

        // Without a space object the slot keeps its placeholder figures. With one, a missing
        // amount becomes 0KB and a missing percentage becomes 0.
        JSONObject diskSpace = slotJsonData.optJSONObject(keySpace);
        if (diskSpace != null) {
            if (diskSpace.isNull(keyFree)) {
                slot.freeSpace = "0KB";
            } else {
                slot.freeSpace = diskSpace.optString(keyFree, "0KB");
            }
            if (diskSpace.isNull(keyUsed)) {
                slot.usedSpace = "0KB";
            } else {
                slot.usedSpace = diskSpace.optString(keyUsed, "0KB");
            }
            if (diskSpace.isNull(keyTotal)) {
                slot.totalSpace = "0KB";
            } else {
                slot.totalSpace = diskSpace.optString(keyTotal, "0KB");
            }
            if (diskSpace.isNull(keyPercentFree)) {
                slot.percentFree = "0";
            } else {
                slot.percentFree = diskSpace.optString(keyPercentFree, "0");
            }
            if (diskSpace.isNull(keyPercentUsed)) {
                slot.percentUsed = "0";
            } else {
                slot.percentUsed = diskSpace.optString(keyPercentUsed, "0");
            }
        }

        // Only the celsius field is read. A temperature object without it gives 0, and no
        // temperature object leaves the placeholder.
        JSONObject diskTemperature = slotJsonData.optJSONObject(keyTemperature);
        if (diskTemperature != null) {
            if (diskTemperature.isNull(keyCelsius)) {
                slot.temperature = "0";
            } else {
                slot.temperature = diskTemperature.optString(keyCelsius, "0");
            }
        }

        // No parts key, or parts null, gives false, and so does parts []. A string value also
        // gives false, since optJSONArray returns null. An array with one object gives true and
        // one DiskPart.
        if (slotJsonData.isNull(keyParts)) {
            if (slotPosition == 1) {
                slot1PartsOk = false;
            } else if (slotPosition == 2) {
                slot2PartsOk = false;
            }
        } else {
            if (slotPosition == 1) {
                slot1PartsOk = true;
            } else if (slotPosition == 2) {
                slot2PartsOk = true;
            }

            JSONArray allParts = slotJsonData.optJSONArray(keyParts);
            if (allParts != null) {
                if (allParts.length() != 0) {
                    for (i = 0; i < allParts.length(); ++i) {
                        // Elements that are not objects are skipped without changing the flag, so
                        // an array of only such elements still gives true with no parts added.
                        JSONObject p = allParts.optJSONObject(i);
                        if (p != null) {
                            DiskPart dp = new DiskPart(this);
                            if (p.isNull(keyDevName)) {
                                dp.devName = placeholder;
                            } else {
                                dp.devName = p.optString(keyDevName, placeholder);
                            }
                            if (p.isNull(keyUuid)) {
                                dp.uuid = placeholder;
                            } else {
                                dp.uuid = p.optString(keyUuid, placeholder);
                            }
                            if (p.isNull(keyLabel)) {
                                dp.label = placeholder;
                            } else {
                                dp.label = p.optString(keyLabel, placeholder);
                            }
                            if (p.isNull(keyMount)) {
                                dp.mount = placeholder;
                            } else {
                                dp.mount = p.optString(keyMount, placeholder);
                            }
                            if (p.isNull(keyFsType)) {
                                dp.fsType = placeholder;
                            } else {
                                dp.fsType = p.optString(keyFsType, placeholder);
                            }

                            // A part without a space object keeps whatever DiskPart's constructor
                            // set. Inside a space object, every missing figure, percentages
                            // included, becomes 0KB.
                            JSONObject partSpace = p.optJSONObject(keySpace);
                            if (partSpace != null) {
                                if (partSpace.isNull(keyFree)) {
                                    dp.freeSpace = "0KB";
                                } else {
                                    dp.freeSpace = partSpace.optString(keyFree, "0KB");
                                }
                                if (partSpace.isNull(keyUsed)) {
                                    dp.usedSpace = "0KB";
                                } else {
                                    dp.usedSpace = partSpace.optString(keyUsed, "0KB");
                                }
                                if (partSpace.isNull(keyTotal)) {
                                    dp.totalSpace = "0KB";
                                } else {
                                    dp.totalSpace = partSpace.optString(keyTotal, "0KB");
                                }
                                if (partSpace.isNull(keyPercentFree)) {
                                    dp.percentFree = "0KB";
                                } else {
                                    dp.percentFree = partSpace.optString(keyPercentFree, "0KB");
                                }
                                if (partSpace.isNull(keyPercentUsed)) {
                                    dp.percentUsed = "0KB";
                                } else {
                                    dp.percentUsed = partSpace.optString(keyPercentUsed, "0KB");
                                }
                            }

                            // Parts are appended to the slot's existing list, so parsing a second
                            // response into the same instance adds to the earlier parts.
                            slot.parts.add(dp);
                        }
                    }
                } else {
                    if (slotPosition == 1) {
                        slot1PartsOk = false;
                    } else if (slotPosition == 2) {
                        slot2PartsOk = false;
                    }
                }
            } else {
                if (slotPosition == 1) {
                    slot1PartsOk = false;
                } else if (slotPosition == 2) {
                    slot2PartsOk = false;
                }
            }
        }
    }

    /**
     * Reports whether slot key 1 was present, not whether its data was usable.
     */
    public boolean hasSlot1() {
        return hasSlot1Flag;
    }

    /**
     * Each slot value must be a JSON object, since parseSlot reads it directly.
     */
    @Override
    protected void parseFields(JSONObject responseJsonData) {
        if (responseJsonData != null) {
            if (!responseJsonData.isNull(keySlot1)) {
                hasSlot1Flag = true;
                JSONObject s1 = responseJsonData.optJSONObject(keySlot1);
                parseSlot(slot1, s1, 1);
            }

            if (!responseJsonData.isNull(keySlot2)) {
                hasSlot2Flag = true;
                JSONObject s2 = responseJsonData.optJSONObject(keySlot2);
                parseSlot(slot2, s2, 2);
            }

            if (!responseJsonData.isNull(keyRaid)) {
                hasRaid = true;
                // A present raid value must be a JSON object. level, mount and dev_name are read
                // only when present and non-null; otherwise the empty defaults stay.
                JSONObject rd = responseJsonData.optJSONObject(keyRaid);
                if (!rd.isNull(keyLevel)) {
                    raidLevel = rd.optString(keyLevel, "");
                }
                if (!rd.isNull(keyMount)) {
                    raidMount = rd.optString(keyMount, "");
                }
                if (!rd.isNull(keyDevName)) {
                    raidDevName = rd.optString(keyDevName, "");
                }
            }
        }
    }

    public boolean hasSlot2() {
        return hasSlot2Flag;
    }
}
