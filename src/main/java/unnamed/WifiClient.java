/*
 * Parses one Wi-Fi client entry from JSON: IP and MAC address, host name and signal strength, plus
 * device type, name and image details from its "model" array. The numeric signal becomes a level
 * and a bar count, and the MAC becomes an image file name. The image URL is URL-encoded and
 * appended to ServerUrls.getFullImageUrl().
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiClient extends JsonParseBase {

	public final String wifidataKey = "wifidata";
	public final String imageUrlKey = "image_url";
	public final String oldPathKey = "old_path";
	public final String modelKey = "model";

	private String ip = "";
	private String displayName = "";
	/**
	 * After parsing, signal holds a 0–5 bar count rather than the raw reading, while the raw text
	 * stays in signalText.
	 */
	private int signal = 0;
	private int signalLevel = 0;

	private String signalText = "";

	private String deviceTypeId = "";
	private String deviceTypeName = "";
	private int deviceType = -1;

	private String mac = "";
	private String imagePath = "";
	private String imageUrl = "";
	private String fullImageUrl = "";
	private String imageFileName;
	private boolean oldPath;
	private String hostName = "";

	public String getIp() {
		return ip;
	}

	public String getName() {
		return displayName;
	}

	public int getSignal() {
		return signal;
	}

	/**
	 * @return the mac
	 */
	public String getMac() {
		return mac;
	}

	public String getFullImageUrl() {
		return fullImageUrl;
	}

	public String getSignalText() {
		return signalText;
	}

	/**
	 * @return the deviceTypeName
	 */
	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public boolean isOldPath() {
		return oldPath;
	}

	public String getDefaultName() {
		return hostName;
	}

	@Override
	protected void parseFields(JSONObject data) throws JSONException {

		if (data != null) {

			if (!data.isNull("ip"))
				ip = data.optString("ip", "");

			if (!data.isNull("mac"))
				mac = data.optString("mac", "");

			if (!data.isNull("signal")) {
				// signalText keeps the text as sent, and optInt falls back to -1 when the value is
				// not a number. If the key is absent, signal stays 0, which the scales below map
				// to level 3 and 5 bars.
				this.signalText = data.optString("signal", "0");
				// Example: a reading of -82 gives level 1 and 1 bar. A reading of -72 gives level
				// 2 and 3 bars, because it is below -70 but not below -75.
				this.signal = data.optInt("signal", -1);
			}

			if (!data.isNull("hostName"))
				hostName = data.optString("hostName", "");

			// Calculate signal level
			if (this.signal <= -85) {
				this.signalLevel = 0;
			} else if (this.signal < -80) {
				this.signalLevel = 1;
			} else if (this.signal < -65) {
				this.signalLevel = 2;
			} else {
				signalLevel = 3;
			}

			// Map the signal to a 0-5 bar count
			if (this.signal <= -86) {
				this.signal = 0;
			} else if (this.signal < -80) {
				this.signal = 1;
			} else if (this.signal < -75) {
				this.signal = 2;
			} else if (this.signal < -70) {
				this.signal = 3;
			} else if (this.signal < -65) {
				this.signal = 4;
			} else {
				this.signal = 5;
			}

			// Example: MAC "aa:bb:cc" gives "wifiaa_bb_cc.png", and an empty MAC gives "wifi.png".
			imageFileName = "wifi" + mac.replaceAll(":", "_") + ".png";

			// Model details
			JSONArray deviceModels = data.optJSONArray(modelKey);

			if (deviceModels != null) {

				int length = deviceModels.length();

				// Each model entry overwrites the same fields, so the last entry that carries a
				// key wins. getJSONObject throws JSONException if an element is not an object.
				for (int i = 0; i < length; i++) {
					JSONObject wifidataObject = deviceModels.getJSONObject(i);

					if (!wifidataObject.isNull("device_type_id"))
						deviceTypeId = wifidataObject.optString("device_type_id", "");

					if (!wifidataObject.isNull("device_type_name"))
						deviceTypeName = wifidataObject.optString("device_type_name", "");

					if (!wifidataObject.isNull("display_name"))
						displayName = wifidataObject.optString("display_name", "");

					if (!wifidataObject.isNull("image_path"))
						imagePath = wifidataObject.optString("image_path", "/").replaceAll("\\/", "/");

					if (!wifidataObject.isNull(imageUrlKey)) {
						imageUrl = wifidataObject.optString(imageUrlKey, "/").replaceAll("\\/", "/");
						String encodeImageUrl = imageUrl;
						try {
							// The whole URL is encoded, slashes included, before it is appended.
							// If encoding fails, the unencoded URL is used instead.
							encodeImageUrl = URLEncoder.encode(imageUrl, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						fullImageUrl = ServerUrls.getFullImageUrl() + encodeImageUrl;
					}

					// Recomputed for every entry from the current deviceTypeName. Names outside
					// the five listed give -1.
					if (deviceTypeName.equals("unknown")) {
						this.deviceType = 17;
					} else if (deviceTypeName.equals("notebook")) {
						this.deviceType = 2;
					} else if (deviceTypeName.equals("pc")) {
						this.deviceType = 8;
					} else if (deviceTypeName.equals("phone")) {
						this.deviceType = 3;
					} else if (deviceTypeName.equals("pad")) {
						this.deviceType = 7;
					} else {
						this.deviceType = -1;
					}

					// True when this entry has no old_path key or it is null.
					oldPath = wifidataObject.isNull(oldPathKey);
				}
			}

		}
	}

}
