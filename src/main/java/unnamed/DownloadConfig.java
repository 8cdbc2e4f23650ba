package unnamed;

/**
 * The box's download settings that the add-by-URL screen shows: the tip under the URL field.
 */
public class DownloadConfig {
	private String tip = "";

	public String getTip() {
		return tip;
	}
}
