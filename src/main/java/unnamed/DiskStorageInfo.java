package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "disks" and "raid" objects into string maps. Absent or null fields become "", so
 * readers never get a null value.
 */
public class DiskStorageInfo extends JsonParseBase {
	private final String disksKey = "disks";
	private final String partsKey = "parts";
	private final String labelKey = "label";
	private final String partIdKey = "part_id";
	private final String busKey = "bus";
	private final String raidKey = "raid";
	private final String nameKey = "name";
	private final String mountKey = "mount";
	private final String spaceKey = "space";
	private final String totalKey = "total";
	private final String freeKey = "free";
	private final String usedKey = "used";
	private final String percentFreeKey = "percentFree";
	private final String percentUsedKey = "percentUsed";

	/**
	 * Holds one list of part maps per disk that has a "parts" array. Disks without "parts" add no
	 * entry, so an index here can differ from the disk's position in "disks".
	 */
	private ArrayList diskParts = new ArrayList();
	/**
	 * Stays empty when the response has no "raid" object.
	 */
	private HashMap raidInfo = new HashMap();

	/**
	 * Adds exactly one list to diskParts per call, even when the array is empty. A null array adds
	 * nothing.
	 */
	private void parseParts(JSONArray partsJSONArray) throws JSONException {
		if (partsJSONArray == null) {
			return;
		}
		List singlePartList = new ArrayList();
		for (int i = 0; i < partsJSONArray.length(); i++) {
			JSONObject partJSONObject = partsJSONArray.getJSONObject(i);
			HashMap partBean = new HashMap();
			if (!partJSONObject.isNull(labelKey)) {
				partBean.put(labelKey, partJSONObject.optString(labelKey, ""));
			} else {
				partBean.put(labelKey, "");
			}
			if (!partJSONObject.isNull(mountKey)) {
				partBean.put(mountKey, partJSONObject.optString(mountKey, ""));
			} else {
				partBean.put(mountKey, "");
			}
			if (!partJSONObject.isNull(partIdKey)) {
				partBean.put(partIdKey, partJSONObject.optString(partIdKey, ""));
			} else {
				partBean.put(partIdKey, "");
			}
			if (!partJSONObject.isNull(busKey)) {
				partBean.put(busKey, partJSONObject.optString(busKey, ""));
			} else {
				partBean.put(busKey, "");
			}
			// spaceKey holds a flag, not a size: "1" means the total, free, used and percent keys
			// were filled in; "0" means they are absent from the map.
			if (!partJSONObject.isNull(spaceKey)) {
				partBean.put(spaceKey, "1");
				fillSpaceInfo(partJSONObject.optJSONObject(spaceKey), partBean);
			} else {
				partBean.put(spaceKey, "0");
			}
			singlePartList.add(partBean);
		}

		diskParts.add(singlePartList);

	}

	/**
	 * Writes the space fields straight into the given map, next to the part or raid fields. All
	 * five keys are always set, with "" when a value is null or absent.
	 */
	private void fillSpaceInfo(JSONObject spaceJSONObject,HashMap partBean){
		if (!spaceJSONObject.isNull(totalKey)) {
			partBean.put(totalKey, spaceJSONObject.optString(totalKey, ""));
		} else {
			partBean.put(totalKey, "");
		}
		if (!spaceJSONObject.isNull(freeKey)) {
			partBean.put(freeKey, spaceJSONObject.optString(freeKey, ""));
		} else {
			partBean.put(freeKey, "");
		}
		if (!spaceJSONObject.isNull(usedKey)) {
			partBean.put(usedKey, spaceJSONObject.optString(usedKey, ""));
		} else {
			partBean.put(usedKey, "");
		}
		if (!spaceJSONObject.isNull(percentFreeKey)) {
			partBean.put(percentFreeKey, spaceJSONObject.optString(percentFreeKey, ""));
		} else {
			partBean.put(percentFreeKey, "");
		}
		if (!spaceJSONObject.isNull(percentUsedKey)) {
			partBean.put(percentUsedKey, spaceJSONObject.optString(percentUsedKey, ""));
		} else {
			partBean.put(percentUsedKey, "");
		}
	}


	public ArrayList getDiskParts() {
		return diskParts;
	}

	public HashMap getRaidInfo() {
		return raidInfo;
	}

	@Override
	protected void parseFields(JSONObject rootJSONObject) throws JSONException {
		if (rootJSONObject == null) {
			return;
		}
		if (!rootJSONObject.isNull(disksKey)) {
			// getJSONArray and getJSONObject throw JSONException when "disks" or an element is not
			// the expected type. This method does not catch it.
			JSONArray disksJSONArray = rootJSONObject.getJSONArray(disksKey);
			for (int i = 0; i < disksJSONArray.length(); i++) {
				JSONObject singleDiskJSONObject = disksJSONArray.getJSONObject(i);
				JSONArray partsJSONArray = singleDiskJSONObject.optJSONArray(partsKey);
				parseParts(partsJSONArray);
			}
		}

		if (!rootJSONObject.isNull(raidKey)) {
			JSONObject raidJSONObject = rootJSONObject.optJSONObject(raidKey);
			if (!raidJSONObject.isNull(nameKey)) {
				raidInfo.put(nameKey, raidJSONObject.optString(nameKey, ""));
			} else {
				raidInfo.put(nameKey, "");
			}
			if (!raidJSONObject.isNull(mountKey)) {
				raidInfo.put(mountKey, raidJSONObject.optString(mountKey, ""));
			} else {
				raidInfo.put(mountKey, "");
			}
			if (!raidJSONObject.isNull(partIdKey)) {
				raidInfo.put(partIdKey, raidJSONObject.optString(partIdKey, ""));
			} else {
				raidInfo.put(partIdKey, "");
			}
			if (!raidJSONObject.isNull(spaceKey)) {
				raidInfo.put(spaceKey, "1");
				fillSpaceInfo(raidJSONObject.optJSONObject(spaceKey), raidInfo);
			} else {
				raidInfo.put(spaceKey, "0");
			}
		}
	}

}
