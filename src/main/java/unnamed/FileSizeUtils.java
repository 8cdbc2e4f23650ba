package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Sizes as shown in the file and transfer lists, and the entry of a download added by URL.
 */
public final class FileSizeUtils {

	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

	/** A byte count as text, e.g. "1536" gives "1.5KB"; text that is no number is returned as is. */
	public static String formatSize(String bytes) {
		double size;
		try {
			size = Double.parseDouble(bytes);
		} catch (NumberFormatException e) {
			return bytes;
		}
		int unit = 0;
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(size) + UNITS[unit];
	}

	/** One download for download/add: a list holding the URL, sent as data[i][0]. */
	public static ArrayList fromUrl(String url) {
		ArrayList entry = new ArrayList();
		entry.add(url);
		return entry;
	}
}
