package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Joins the "file" values of each "data" entry with commas. It also records whether every entry
 * had matching srcType and destType.
 */
public class SourceFileList extends JsonParseBase {
	private String joinedFiles = "";
	/**
	 * Starts true and only ever turns false. One mismatching entry makes it false for the whole
	 * list.
	 */
	private boolean typesMatch = true;

	private String extractFile(JSONObject fileJSONObject) {
		String file = "";
		String srcType = "";
		String destType = "";
		if (!fileJSONObject.isNull("file")) {
			file = fileJSONObject.optString("file", "");
		}
		if (!fileJSONObject.isNull("srcType")) {
			srcType = fileJSONObject.optString("srcType", "");
		}
		if (!fileJSONObject.isNull("destType")) {
			destType = fileJSONObject.optString("destType", "");
		}
		// A missing type counts as "", so an entry with only one of the two types is a mismatch.
		if (!srcType.equals(destType)) {
			this.typesMatch = false;
		}
		return file;
	}

	public String getJoinedFiles() {
		return this.joinedFiles;
	}

	@Override
	protected void parseFields(JSONObject jObject) {
		JSONArray data = jObject.optJSONArray("data");
		StringBuilder builder = new StringBuilder();
		if (data == null) {
			return;
		}
		for (int i = 0; i < data.length(); i++) {
			JSONObject datai = data.optJSONObject(i);
			String fileName = extractFile(datai);
			builder.append(fileName).append(",");
		}
		// Drops the trailing comma, e.g. "a,b," becomes "a,b". When "data" is empty, joinedFiles
		// stays "".
		if (!"".equals(builder.toString())) {
			joinedFiles = builder.substring(0, builder.length() - 1);
		}
	}

	public boolean isTypesMatch() {
		return typesMatch;
	}
}
