package unnamed;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Sends the app's events to the statistics service, under the screen last resumed.
 */
public final class AnalyticsUtils {

	/** The screen last resumed (BaseActivity sets it); null before the first one. */
	public static Context appContext;

	public static void recordEvent(String eventId, String label) {
		StatService.onEvent(appContext, eventId, label);
	}
}
