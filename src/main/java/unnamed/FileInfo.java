package unnamed;

import android.text.Html;

import org.json.JSONObject;

/**
 * Fields default to "", so a key that is absent or null keeps "" instead of null.
 */
public class FileInfo extends JsonParseBase {
	private final String nameKey = "name";
	private final String pathKey = "path";
	private final String timeKey = "time";
	private final String typeKey = "type";
	private final String sizeKey = "size";
	private final String dateKey = "date";
	private final String typeCnKey = "type_cn";
	private final String sharedKey = "shared";
	private final String urlKey = "url";

	private String name = "";
	private String path = "";
	private String time = "";
	private String type = "";
	private String size = "";
	private String date = "";
	private String typeCn = "";
	private String shared = "";
	private String url = "";
	
	
	

	public String getUrl() {
		return url;
	}

	public String getDate() {
		return date;
	}

	
	

	@Override
	protected void parseFields(JSONObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		if (!jsonObj.isNull(nameKey)) {
			name = jsonObj.optString(nameKey, "");
		}
		if (!jsonObj.isNull(pathKey)) {
			path = jsonObj.optString(pathKey, "");
		}
		if (!jsonObj.isNull(timeKey)) {
			time = jsonObj.optString(timeKey, "");
		}
		if (!jsonObj.isNull(typeKey)) {
			type = jsonObj.optString(typeKey, "");
		}
		if (!jsonObj.isNull(sizeKey)) {
			size = jsonObj.optString(sizeKey, "");
		}
		if (!jsonObj.isNull(dateKey)) {
			date = jsonObj.optString(dateKey, "");
		}
		if (!jsonObj.isNull(typeCnKey)) {
			typeCn = jsonObj.optString(typeCnKey, "");
			// type_cn may carry HTML markup or entities. Html.fromHtml converts it to plain text,
			// e.g. "A&amp;B" becomes "A&B".
			typeCn = Html.fromHtml(typeCn).toString();
		}
		if (!jsonObj.isNull(sharedKey)) {
			shared = jsonObj.optString(sharedKey, "");
		}
		if (!jsonObj.isNull(urlKey)) {
			url = jsonObj.optString(urlKey, "");
		}
	}

	public String getTypeCn() {
		return typeCn;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getSize() {
		return size;
	}

	public String getShared() {
		return shared;
	}

}
