package unnamed;

import android.text.Html;

import org.json.JSONObject;

public class TaskStatus extends JsonParseBase {

	public final String processIdKey = "processId";
	public final String statusKey = "status";
	public final String errorKey = "error";
	private final String titleKey = "title";
	private final String modeKey = "mode";
	private String processId = "";
	private String status = "";
	private String error = "";
	private String title = "";
	private String mode = "";

	public String getProcessId() {
		return processId;
	}

	public String getStatus() {
		return status;
	}

	@Override
	protected void parseFields(JSONObject data) {

		if (data != null) {

			if (!data.isNull(processIdKey))
				processId = data.optString(processIdKey, "");

			if (!data.isNull(statusKey))
				status = data.optString(statusKey, "");

			if (!data.isNull(errorKey))
				error = data.optString(errorKey, "");

			// Html.fromHtml turns markup and entities into plain text, so "a&amp;b" is stored as
			// "a&b". title and mode hold the converted text, not the raw HTML.
			if (!data.isNull(titleKey)) {
				title = data.optString(titleKey, "");
				title = Html.fromHtml(title).toString();
			}

			if (!data.isNull(modeKey)) {
				mode = data.optString(modeKey, "");
				mode = Html.fromHtml(mode).toString();
			}

		}

	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

}
