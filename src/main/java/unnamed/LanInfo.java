/*
 * Reads a nested LAN status reply. From the object under "lan" it takes the connection state, the
 * network settings of its "device" object and the model details of the first entry in its "model"
 * array. Only parseFields writes the fields, and each one changes only when its key is present and
 * not JSON null. The image file name is derived from the image path after both are read.
 */
package unnamed;

import org.json.JSONObject;

public class LanInfo extends JsonParseBase
{
	public final String keyLan = "lan";
	public final String keyDevice = "device";
	public final String keyModel = "model";
	private final String keyIfname = "ifname";
	private final String keyType = "type";
	private final String keyProto = "proto";
	private final String keyIpaddr = "ipaddr";
	private final String keyNetmask = "netmask";
	private final String keyConnected = "connected";
	
	private final String keyId = "id";
	private final String keyDisplayName = "display_name";
	private final String keyImagePath = "image_path";
	private final String keyImageUrl = "image_url";
	private final String keyOldPath = "old_path";
	
	private String ifname = "";
	private String type = "";
	private String proto = "";
	private String ipaddr = "";
	private String netmask = "";

	private String id = "";
	private String displayName = "";
	private String imagePath = "";
	private String connected = "";
	private String imageFileName = "";
	private String imageUrl = "";
	private boolean oldPathMissing = false;
	
	public String getIpaddr() {
		return ipaddr;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getConnected() {
		return connected;
	}

	public String getImageFileName() {
		return imageFileName;
	}
	
	public boolean isOldPathMissing() {
		return oldPathMissing;
	}
	
	@Override
    protected void parseFields(JSONObject jo)
    {
		if (jo == null) return;   
		{
			// The code expects a "lan" object here; only the nested "device" is checked for null
			// before use.
			JSONObject tmpObject = jo.optJSONObject(keyLan);
			if (!tmpObject.isNull(keyConnected)) {
				connected = tmpObject.optString(keyConnected, "");
			}
			
			JSONObject tmpDevice = tmpObject.optJSONObject(keyDevice);
			if (tmpDevice != null) {
		    	if (!tmpDevice.isNull(keyIfname)) {
		    		ifname = tmpDevice.optString(keyIfname, "");
		    	}
		    	if (!tmpDevice.isNull(keyType)) {
		    		type = tmpDevice.optString(keyType, "");
		    	}
		    	if (!tmpDevice.isNull(keyProto)) {
		    		proto = tmpDevice.optString(keyProto, "");
		    	}
		    	if (!tmpDevice.isNull(keyIpaddr)) {
		    		ipaddr = tmpDevice.optString(keyIpaddr, "");
		    	}
		    	if (!tmpDevice.isNull(keyNetmask)) {
		    		netmask = tmpDevice.optString(keyNetmask, "");
		    	}
			}
			
			// Only the first model entry (index 0) is read; any further entries are ignored.
			if (tmpObject.optJSONArray(keyModel) != null) {
				JSONObject tmpModel = tmpObject.optJSONArray(keyModel).optJSONObject(0);
				
		    	if (!tmpModel.isNull(keyId)) {
		    		id = tmpModel.optString(keyId, "");
		    	}
		    	if (!tmpModel.isNull(keyDisplayName)) {
		    		displayName = tmpModel.optString(keyDisplayName, "");
		    	}
		    	if (!tmpModel.isNull(keyImagePath)) {
		    		imagePath = tmpModel.optString(keyImagePath, "/").replaceAll("\\/", "/");
		    	}
		    	
		    	if (!tmpModel.isNull(keyImageUrl)) {
		    		imageUrl = tmpModel.optString(keyImageUrl, "/").replaceAll("\\/", "/");
		    	}
		    	
		    	try {
		    		// The file name is the text after the last slash, so "/img/lan/router.png"
		    		// gives "router.png". A path with no slash gives the whole string, and an
		    		// empty path gives "".
		    		imageFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
		    	}
		    	catch (Exception e) {
		    		imagePath = null;
		    	}
		    	
		    	// True when the first model has no "old_path" key or it is JSON null; the value
		    	// itself is not kept.
		    	oldPathMissing = tmpModel.isNull(keyOldPath);
			}
		}
    }

}
