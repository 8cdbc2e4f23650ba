package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.android.pushservice.PushManager;

/** Starts and stops the push work with the api_key of the manifest's meta-data. */
public class PushUtils {

	public static void startPush(Context context, Activity activity) {
		PushManager.startWork(context, 0, getMetaData(activity, "api_key"));
	}

	public static void stopPush(Context context) {
		PushManager.stopWork(context);
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
