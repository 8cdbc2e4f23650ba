package unnamed;

import org.json.JSONObject;

/**
 * Details of one scene program (process/getProcessInfo "data"), kept as the server's text. An
 * absent or JSON-null key leaves "".
 */
public class SceneInfo extends JsonParseBase
{
	private final String keyTime = "time";
	private final String keyVersion = "version";
	private final String keySize = "size";
	private final String keyAuthor = "author";
	private final String keyCompatibility = "compatibility";

	private String time = "";
	private String version = "";
	private String size = "";
	private String author = "";
	private String compatibility = "";

	@Override
	protected void parseFields(JSONObject jo)
	{
		if (jo == null) return;

		if (!jo.isNull(keyTime)) {
			time = jo.optString(keyTime, "");
		}
		if (!jo.isNull(keyVersion)) {
			version = jo.optString(keyVersion, "");
		}
		if (!jo.isNull(keySize)) {
			size = jo.optString(keySize, "");
		}
		if (!jo.isNull(keyAuthor)) {
			author = jo.optString(keyAuthor, "");
		}
		if (!jo.isNull(keyCompatibility)) {
			compatibility = jo.optString(keyCompatibility, "");
		}
	}

	public String getTime() {
		return time;
	}

	public String getVersion() {
		return version;
	}

	public String getSize() {
		return size;
	}

	public String getAuthor() {
		return author;
	}

	public String getCompatibility() {
		return compatibility;
	}
}
