/*
 * Background version check for the settings screen. A single ping decides serverReachable, and a
 * successful ping leads to fetching and parsing the version XML into the activity's update info.
 * Message 722451 then goes to the settings handler whether the check worked or not.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.SettingActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 版本检查 */
public class SettingVersionChecker implements Runnable {
	public SettingVersionChecker(SettingActivity act0) {
		activity = act0;
	}

	@Override
	public void run() {

		int flag = 0;
		String ip = "";

		HttpURLConnection conn = null;
		try {
			String ping = "ping -c 1 -W 3 ";
			ip = ServerUrls.pingAddress;
			Process process = Runtime.getRuntime().exec(ping + ip);
			// waitFor blocks this thread until ping exits; exit code 0 means a reply came within
			// the 3-second wait.
			flag = process.waitFor();
			/* Creating an HttpURLConnection object */
			if (flag == 0) {

				AppState.serverReachable = true;
				URL url = new URL(
						"http://www.updates.example/dl/a/phone_version.xml");

				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(3000);
				conn.setRequestProperty(
						"sun.net.client.defaultConnectTimeout", "1000");
				conn.setRequestProperty(
						"sun.net.client.defaultReadTimeout", "1000");
				conn.setRequestMethod("GET");
				/* Request was successful, and the InputStream received */
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					VersionXmlParser xmlManager = new VersionXmlParser();
					Config config = xmlManager.parse(is);
					// Only an HTTP 200 reply sets the update info; other codes leave it unset by
					// this run.
					SettingActivity.setUpdateInfo(activity, config);
				}
				

			} else {
				AppState.serverReachable = false;
			}
		} catch (Exception e) {
			// An exception also marks the activity as updating before the message is sent, unlike
			// the pre-login check.
			SettingActivity.setUpdating(activity, true);
			e.printStackTrace();
		}
		SettingActivity.getHandler(activity).sendEmptyMessage(722451);
	}

	final SettingActivity activity;
}
