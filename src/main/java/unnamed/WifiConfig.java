/*
 * Parses a Wi-Fi configuration response, read from its "data" member, into interface and radio
 * settings objects plus lists of band modes and channels. The cardCount value selects the layout.
 * "1" reads single home, guest and setting objects, "2" reads the home0/home1, guest0/guest1 and
 * setting0/setting1 pairs, and any other value reads neither. parseInterface and parseRadio copy
 * non-null keys into an existing settings object, and addStrings appends array items to a list.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiConfig extends JsonParseBase {

	private final String cardCountKey="cardCount";
	private final String wdsKey="isWds";
	private final String homeKey="home";
	private final String guestKey="guest";
	private final String settingKey="setting";
	private final String home0Key="home0";
	private final String home1Key="home1";
	private final String guest0Key="guest0";
	private final String guest1Key="guest1";
	private final String setting0Key="setting0";
	private final String setting1Key="setting1";
	private final String modeListKey="modeList";
	private final String channelList0Key="channelList0";
	private final String channelList1Key="channelList1";
	private final String band11ngKey="11ng";
	private final String band11naKey="11na";
	private final String deviceKey="device";
	private final String modeKey="mode";
	private final String encryptionKey="encryption";
	private final String keyKey="key";
	private final String networkKey="network";
	private final String ssidKey="ssid";
	private final String disabledKey="disabled";
	private final String hiddenKey="hidden";
	private final String typeKey="type";
	private final String channelKey="channel";
	private final String countryKey="country";
	private final String txpowerKey="txpower";
	private final String hwmodeKey="hwmode";
	private final String macaddrKey="macaddr";
	private final String htmodeKey="htmode";
	private final String htCapabKey="ht_capab";

	/**
	 * cardCount is compared as text, so a numeric 1 in the JSON still matches "1" after optString
	 * converts it.
	 */
	private String cardCount = "";
	private String wdsFlag = "";
	/**
	 * The settings objects are created up front and filled in place, so getHome and getGuest
	 * return a non-null object even when the response has no matching key.
	 */
	private WifiInterfaceConfig homeNet = new WifiInterfaceConfig();
	private WifiInterfaceConfig guestNet = new WifiInterfaceConfig();
	private WifiRadioConfig settingRadio = new WifiRadioConfig();
	private WifiInterfaceConfig home0Net = new WifiInterfaceConfig();
	private WifiInterfaceConfig home1Net = new WifiInterfaceConfig();
	private WifiInterfaceConfig guest0Net = new WifiInterfaceConfig();
	private WifiInterfaceConfig guest1Net = new WifiInterfaceConfig();
	private WifiRadioConfig setting0Radio = new WifiRadioConfig();
	private WifiRadioConfig setting1Radio = new WifiRadioConfig();

	/**
	 * modeKeys and modeValues are parallel lists: index 0 pairs "11ng" with its value and index 1
	 * pairs "11na" with its value.
	 */
	private ArrayList modeKeys = new ArrayList();
	private ArrayList modeValues = new ArrayList();
	private ArrayList channel0Values = new ArrayList();
	private ArrayList channel1Values = new ArrayList();

	/**
	 * Appends each element as text. The destination is not cleared, so repeated calls add to what
	 * is already there.
	 */
	private void addStrings(JSONArray sourceArray,ArrayList destArray){
		for(int i=0;i<sourceArray.length();i++)
			destArray.add(sourceArray.optString(i, ""));
	}
	
	/**
	 * Only keys that are present and non-null overwrite destObject, so a field the JSON omits
	 * keeps its current value. A null sourceObject changes nothing.
	 */
	private void parseInterface(JSONObject sourceObject,WifiInterfaceConfig destObject){
		if (sourceObject!=null){
			if (!sourceObject.isNull(deviceKey))
				destObject.device = sourceObject.optString(deviceKey, "");
			if (!sourceObject.isNull(modeKey))
				destObject.mode = sourceObject.optString(modeKey, "");
			if (!sourceObject.isNull(encryptionKey))
				destObject.encryption = sourceObject.optString(encryptionKey, "");
			if (!sourceObject.isNull(keyKey))
				destObject.key = sourceObject.optString(keyKey, "");
			if (!sourceObject.isNull(networkKey))
				destObject.network = sourceObject.optString(networkKey, "");
			if (!sourceObject.isNull(ssidKey))
				destObject.ssid = sourceObject.optString(ssidKey, "");
			if (!sourceObject.isNull(disabledKey))
				destObject.disabled = sourceObject.optString(disabledKey, "0");
			if (!sourceObject.isNull(hiddenKey))
				destObject.hidden = sourceObject.optString(hiddenKey, "0");
		}
	}
	
	/**
	 * Uses the same copy rule as parseInterface, applied to the radio keys.
	 */
	private void parseRadio(JSONObject sourceObject,WifiRadioConfig destObject){
		if (sourceObject!=null){
			if (!sourceObject.isNull(typeKey))
				destObject.type = sourceObject.optString(typeKey, "");
			if (!sourceObject.isNull(channelKey))
				destObject.channel = sourceObject.optString(channelKey, "");
			if (!sourceObject.isNull(countryKey))
				destObject.country = sourceObject.optString(countryKey, "");
			if (!sourceObject.isNull(txpowerKey))
				destObject.txpower = sourceObject.optString(txpowerKey, "");
			if (!sourceObject.isNull(hwmodeKey))
				destObject.hwmode = sourceObject.optString(hwmodeKey, "");
			if (!sourceObject.isNull(macaddrKey))
				destObject.macaddr = sourceObject.optString(macaddrKey, "");
			if (!sourceObject.isNull(htmodeKey))
				destObject.htmode = sourceObject.optString(htmodeKey, "");
			if (!sourceObject.isNull(htCapabKey))
				destObject.htCapab = sourceObject.optString(htCapabKey, "");
		}
	}

	

	public WifiInterfaceConfig getHome(){
		return homeNet;
	}
	
	
	public WifiInterfaceConfig getGuest(){
		return guestNet;
	}
	
	
	@Override
	protected void parseFields(JSONObject data) throws JSONException {
		// All configuration sits under the "data" member. If it is missing or not an object,
		// nothing is parsed and every field keeps its default.
		JSONObject response = data.optJSONObject("data");
		if (response != null) {

			if (!response.isNull(cardCountKey))
				cardCount = response.optString(cardCountKey, "");

			if (!response.isNull(wdsKey))
				wdsFlag = response.optString(wdsKey, "");
			
			//*** Single-card
			if ("1".equals(cardCount)){
				// optJSONObject yields null when the member is not an object, and parseInterface
				// and parseRadio treat null as nothing to copy.
				if (!response.isNull(homeKey))
					parseInterface(response.optJSONObject(homeKey), homeNet);
				if (!response.isNull(guestKey))
					parseInterface(response.optJSONObject(guestKey), guestNet);
				if (!response.isNull(settingKey))
					parseRadio(response.optJSONObject(settingKey), settingRadio); 
				
			//*** Double-card
			} else if ("2".equals(cardCount)){
				if (!response.isNull(home0Key))
					parseInterface(response.optJSONObject(home0Key), home0Net);
				if (!response.isNull(home1Key))
					parseInterface(response.optJSONObject(home1Key), home1Net);
				if (!response.isNull(guest0Key))
					parseInterface(response.optJSONObject(guest0Key), guest0Net);
				if (!response.isNull(guest1Key))
					parseInterface(response.optJSONObject(guest1Key), guest1Net);
				if (!response.isNull(setting0Key))
					parseRadio(response.optJSONObject(setting0Key), setting0Radio);
				if (!response.isNull(setting1Key))
					parseRadio(response.optJSONObject(setting1Key), setting1Radio);
			}
			
			if (!response.isNull(modeListKey)){
				// Element 0 supplies the 11ng value and element 1 supplies the 11na value.
				// getJSONObject throws JSONException if either element is absent or not an object,
				// and that exception propagates out of parseFields.
				JSONObject modeB = response.optJSONArray(modeListKey).getJSONObject(0);
				JSONObject modeA = response.optJSONArray(modeListKey).getJSONObject(1);
				// Both keys are added even when the entries lack them, in which case optString
				// records "" as the value.
				modeKeys.add(band11ngKey);
				modeKeys.add(band11naKey);
				modeValues.add(modeB.optString(band11ngKey, ""));
				modeValues.add(modeA.optString(band11naKey, ""));
			}
			
			// Each channel list is copied in order into its own list.
			if (!response.isNull(channelList0Key))
				addStrings(response.optJSONArray(channelList0Key), channel0Values);
			
			if (!response.isNull(channelList1Key))
				addStrings(response.optJSONArray(channelList1Key), channel1Values);
		}
	}

	
}
