package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The box's statistics (business/tools/statistics), shown and shared by the share screen. Each
 * value is kept as the server's text; each list holds one map of texts per sensor or door.
 */
public class StatisticsInfo extends JsonParseBase {

	private String energy = "";
	private String totalPower = "";
	private String lanSpeed = "";
	private String lanSpeedUnit = "";
	private String wanSpeed = "";
	private String wanSpeedUnit = "";
	private String wifiSpeed = "";
	private String wifiSpeedUnit = "";
	private String musicCount = "";
	private String photoCount = "";
	private String videoCount = "";
	private String runDays = "";
	private String runHours = "";
	private String runMinutes = "";
	private String runSeconds = "";
	private String storageIncrement = "";
	private ArrayList<HashMap<String, String>> doorList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> temperatureList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> humidityList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> coList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void parseFields(JSONObject jo) {
		if (jo == null) return;
		energy = jo.optString("energy", "");
		totalPower = jo.optString("totalPower", "");
		lanSpeed = jo.optString("lanSpeed", "");
		lanSpeedUnit = jo.optString("lanSpeedUnit", "");
		wanSpeed = jo.optString("wanSpeed", "");
		wanSpeedUnit = jo.optString("wanSpeedUnit", "");
		wifiSpeed = jo.optString("wifiSpeed", "");
		wifiSpeedUnit = jo.optString("wifiSpeedUnit", "");
		musicCount = jo.optString("musicCount", "");
		photoCount = jo.optString("photoCount", "");
		videoCount = jo.optString("videoCount", "");
		runDays = jo.optString("runDays", "");
		runHours = jo.optString("runHours", "");
		runMinutes = jo.optString("runMinutes", "");
		runSeconds = jo.optString("runSeconds", "");
		storageIncrement = jo.optString("storageIncrement", "");
		doorList = parseList(jo.optJSONArray("doorList"));
		temperatureList = parseList(jo.optJSONArray("temperatureList"));
		humidityList = parseList(jo.optJSONArray("humidityList"));
		coList = parseList(jo.optJSONArray("coList"));
	}

	private static ArrayList<HashMap<String, String>> parseList(JSONArray array) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) continue;
			HashMap<String, String> map = new HashMap<String, String>();
			for (Iterator<String> keys = item.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, item.optString(key, ""));
			}
			list.add(map);
		}
		return list;
	}

	public String getEnergy() {
		return energy;
	}

	public String getTotalPower() {
		return totalPower;
	}

	public String getLanSpeed() {
		return lanSpeed;
	}

	public String getLanSpeedUnit() {
		return lanSpeedUnit;
	}

	public String getWanSpeed() {
		return wanSpeed;
	}

	public String getWanSpeedUnit() {
		return wanSpeedUnit;
	}

	public String getWifiSpeed() {
		return wifiSpeed;
	}

	public String getWifiSpeedUnit() {
		return wifiSpeedUnit;
	}

	public String getMusicCount() {
		return musicCount;
	}

	public String getPhotoCount() {
		return photoCount;
	}

	public String getVideoCount() {
		return videoCount;
	}

	public String getRunDays() {
		return runDays;
	}

	public String getRunHours() {
		return runHours;
	}

	public String getRunMinutes() {
		return runMinutes;
	}

	public String getRunSeconds() {
		return runSeconds;
	}

	public String getStorageIncrement() {
		return storageIncrement;
	}

	public ArrayList<HashMap<String, String>> getDoorList() {
		return doorList;
	}

	public ArrayList<HashMap<String, String>> getTemperatureList() {
		return temperatureList;
	}

	public ArrayList<HashMap<String, String>> getHumidityList() {
		return humidityList;
	}

	public ArrayList<HashMap<String, String>> getCoList() {
		return coList;
	}
}
