package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the update file, {@code <update><version>..</version><force>..</force><description>..</description></update>},
 * into a Config keyed by each element's name.
 */
public class VersionXmlParser {

	public Config parse(InputStream is) throws Exception {
		Config config = new Config();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
				String name = parser.getName();
				config.put(name, parser.nextText().trim());
			}
			event = parser.next();
		}
		is.close();
		return config;
	}
}
