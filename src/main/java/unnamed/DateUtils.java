package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The box's times, and the encoding of passwords and storage paths sent to it.
 */
public final class DateUtils {

	/**
	 * The encoding of passwords and storage paths, the same as the box's storage names take:
	 * UTF-8 URL encoding with "*" as %2A, "~" as %7E and a space left as a space. The box reads
	 * the value back by URL-decoding it once per encode (FileUtils.decodeDeviceInfo does the same).
	 */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLEncoder.encode(text, "UTF-8").replace("*", "%2A")
					.replace("~", "%7E").replace("+", " ");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/** A box time "yyyy-MM-dd HH:mm:ss"; a text of another form gives the current time. */
	public static Calendar toCalendar(String time) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}
}
