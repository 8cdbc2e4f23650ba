/*
 * Turns one Zigbee device record from JSON into display-ready values: raw strings are copied, HTML
 * in the description and property fields is unescaped, and several values are derived. The
 * server's terminal type is remapped to a local code, RSSI is bucketed into a 0 to 5 signal level,
 * and battery percent into a 0 to 4 level. The image URL is URL-encoded and appended to
 * ServerUrls.getFullImageUrl(). parseFields is the single writer, and its step order matters: raw
 * values are read before they are converted, and id and parentId before the fields derived from
 * them.
 */
package unnamed;

import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class ZigbeeDeviceInfo extends JsonParseBase
{
	private final String keyId = "id";
	private final String keyParentId = "parent_id";
	private final String keyDisplayName = "display_name";
	private final String keyTerminalDefineId = "terminal_define_id";
	private final String keyRssi = "rssi";
	private final String keyOutOfDate = "out_of_date";
	private final String keyLowBattery = "low_battery";
	private final String keyBattery = "battery";
	private final String keyImagePath = "image_path";
	private final String keyImageUrl = "image_url";
	private final String keyOldPath = "old_path";
	private final String keyIeeeAddr = "ieee_addr";
	private final String keyDescription = "description";
	private final String keyBabies = "babies";
	private final String keySons = "sons";
	private final String keyUpdateDatetime = "update_datetime";
	private final String keyPropValue = "prop_value";
	private final String keyPropName = "prop_name";
	
	private String id = "";
	private String parentId = "";
	private String displayName = "";
	private int terminalDefineId = -1;
	private String terminalDefineName = "";
	private int signalLevel = 0;
	private int rssi = 0;
	private boolean online;
	private boolean lowBattery = false;
	private int batteryLevel = 0;
	private String battery = "";
	private String propValue = "";	// 属性值
	private String propName = "";	// 属性名
	private String imagePath = "";
	private String imageUrl = "";
	private String imageFullUrl = "";
	private String imageName;
	private String ieeeAddr = "";
	private String extra = "";
	private String updateDatetime = "";
	private boolean hasChildren;
	private boolean hasParent;
	public int flags;
	private String oldPath = "";
	private boolean oldPathMissing = false;
	private String description = "";
	public java.util.ArrayList items = new ArrayList();
	
	public String getDescription() {
		return description;
	}
    
	public String getBattery() {
		return battery;
	}

	@Override
    protected void parseFields(JSONObject jo)
    {
    	 if (jo == null) return;
    	 
    	 if (!jo.isNull(keyId)) {
    		 id = jo.optString(keyId, "");
    	 }    	 
    	 
    	 if (!jo.isNull(keyParentId)) {
    		 parentId = jo.optString(keyParentId, "");
    	 }  
    	 
	     if (!jo.isNull(keyDisplayName)) {
	    	 displayName = jo.optString(keyDisplayName, "");	    	     	 
	     }
	     
	     if (!jo.isNull(keyTerminalDefineId)) {
	    	 terminalDefineId = jo.optInt(keyTerminalDefineId, -1);
	    	 // The raw text of terminal_define_id is kept here before the numeric copy is remapped
	    	 // further down, so "3" stays "3" while the id becomes 11.
	    	 terminalDefineName = jo.optString(keyTerminalDefineId, "");
	     }
	     
	     if (!jo.isNull(keyRssi)) {
	    	 signalLevel = jo.optInt(keyRssi, -1);
	     }
	     // rssi keeps the raw reading, for example -70, while signalLevel is converted into a bar
	     // count below.
	     rssi = signalLevel;
	     
	     if (!jo.isNull(keyOutOfDate)) {
	    	 // out_of_date true means offline, and a present but non-boolean value falls back to
	    	 // true, so the device reads as offline; without the key, online stays false.
	    	 online = !jo.optBoolean(keyOutOfDate, true);	     
	     } 
	     
	     if (!jo.isNull(keyLowBattery)) {
	    	 lowBattery = jo.optBoolean(keyLowBattery, false);	     
	     }
	     
	     if (!jo.isNull(keyDescription)) {
	    	 description = jo.optString(keyDescription, "");	
	    	 description = android.text.Html.fromHtml(description).toString();
	     }
	     
	     if (!jo.isNull(keyBattery)) {
	    	 batteryLevel = jo.optInt(keyBattery, -1);
	    	 // batteryLevel gets the number for the level calculation and battery the raw text;
	    	 // with no key, batteryLevel stays 0 and battery is "0".
	    	 battery = jo.optString(keyBattery, "0");
	     } else {
	    	 battery = "0";
	     }
	     
	     String tmpStr = "";
	     if (!jo.isNull(keyPropValue)) {
	    	 tmpStr = jo.optString(keyPropValue, "");
	     }
	     // Both property strings are unescaped even when missing, which leaves an empty string.
	     tmpStr = Html.fromHtml(tmpStr).toString();
	     propValue = tmpStr;
	     
	     tmpStr = "";
	     if (!jo.isNull(keyPropName)) {
	    	 tmpStr = jo.optString(keyPropName, "");
	     }
	     tmpStr = Html.fromHtml(tmpStr).toString();
	     propName = tmpStr;
	     
	     imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
	     
	     try {
		     if (!jo.isNull(keyImagePath)) {
		    	 imagePath = jo.optString(keyImagePath, "/").replaceAll("\\/", "/");
		     }
		     if (!jo.isNull(keyImageUrl)) {
		    	 imageUrl = jo.optString(keyImageUrl, "/").replaceAll("\\/", "/");
		    	 String str = imageUrl;
		    	 
					try {
						str = URLEncoder.encode(str, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
		    	 
		    	 // URL encoding turns every slash into %2F, so "/img/a.png" becomes
		    	 // "%2Fimg%2Fa.png" after the base URL; if the encoding fails, the raw URL is
		    	 // appended instead.
		    	 imageFullUrl = ServerUrls.getFullImageUrl() + str;
		     }	
	     }
	     catch (Exception e) {
	    	 imagePath = null;
	    	 imageUrl = null;
	     }
	     
	     oldPathMissing = jo.isNull(keyOldPath);
	     if (!oldPathMissing) {
	    	 oldPath = jo.optString(keyOldPath, "");
	     }  
	     
	     // The stored image name is fixed by id, e.g. id "7" gives "Zigbee7.png", replacing the
	     // name derived from the path above.
	     imageName = "Zigbee" + id + ".png";
	     
	     updateDatetime = jo.optString(keyUpdateDatetime);
	     
	     try {
	    	 // Only a numeric parent id above zero sets hasParent: "0" fails the test, and "" or
	    	 // other non-numeric text makes Integer.valueOf throw, so both give false.
	    	 hasParent = Integer.valueOf(parentId) > 0 ? true : false;
	     }
	     catch (Exception e) {
	    	 hasParent = false;
	     }
	     {
		     String babies = jo.optString(keyBabies, "0");
		     String sons = jo.optString(keySons, "0");
		     // A device has children when either count differs from "0"; a missing key defaults to
		     // "0".
		     hasChildren = !babies.equals("0") | !sons.equals("0");
	     }
	     
	     if (!jo.isNull(keyIeeeAddr)) {	     
	    	 ieeeAddr = jo.optString(keyIeeeAddr, "");	    	     	 
	     }
	     
	     // Map the server's terminal type (0..5) to the local device type code
	     if (terminalDefineId > 5 || terminalDefineId < 0) {
	    	 // Out-of-range values, including the -1 used when the key is missing, collapse to 0,
	    	 // which the default branch maps to 16, so 0, 7 and -1 all end as 16.
	    	 terminalDefineId = 0;
	     }
	     switch (terminalDefineId) {
		     case 1:
		    	 terminalDefineId = 13;
		    	 break;
		     case 2:
		    	 terminalDefineId = 10;
		    	 break;
		     case 3:
		    	 terminalDefineId = 11;
		    	 break;
		     case 4:
		    	 terminalDefineId = 9;
		    	 break;
		     case 5:
		    	 terminalDefineId = 12;
		    	 break;
		     
		     default:
		    	 terminalDefineId = 16;
	     }
	     
	     // Convert RSSI to a signal level from 0 to 5
	     if (signalLevel == 0) {
	    	 // A zero reading, which also covers a missing rssi key, stays 0 rather than being
	    	 // placed in a bucket.
	    	 signalLevel = 0;
	     }
	     else if (signalLevel >= -64) {
	    	 // Each band spans five units: -60 gives 5, -66 gives 4, -70 gives 3, -77 gives 2, and
	    	 // -85 gives 1.
	    	 signalLevel = 5;
	     }
	     else if (signalLevel >= -69) {
	    	 signalLevel = 4;
	     }
	     else if (signalLevel >= -74) {
	    	 signalLevel = 3;
	     }
	     else if (signalLevel >= -79) {
	    	 signalLevel = 2;
	     }
	     else {
	    	 signalLevel = 1;
	     }
	     
	     // Convert battery percentage to a level from 0 to 4
	     if (batteryLevel <= 5) {
	    	 // Thresholds are inclusive upper bounds: 5 gives 0, 30 gives 2, 75 gives 3 and 76
	    	 // gives 4; a present but non-numeric battery value (-1) gives 0.
	    	 batteryLevel = 0;
	     }
	     else if (batteryLevel <= 25) {
	    	 batteryLevel = 1;
	     }
	     else if (batteryLevel <= 50) {
	    	 batteryLevel = 2;
	     }
	     else if (batteryLevel <= 75) {
	    	 batteryLevel = 3;
	     }
	     else {
	    	 batteryLevel = 4;
	     }
    }

	public String getPropValue() {
		return propValue;
	}

	public String getPropName() {
		return propName;
	}

	public String getId() {
		return id;
	}
	
	public String getParentId() {
		return parentId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getTerminalDefineId() {
		return terminalDefineId;
	}

	public String getTerminalDefineName() {
		return terminalDefineName;
	}

	public int getRssi() {
		return rssi;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isLowBattery() {
		return lowBattery;
	}

	public String getImageFullUrl() {
		return imageFullUrl;
	}

	public String getIeeeAddr() {
		return ieeeAddr;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public boolean hasParent() {
		return hasParent;
	}

	public String getOldPath() {
		return oldPath;
	}

}
