/*
 * Reacts to location updates (what 65058) by reading the application's last known location and
 * reporting it to the server through GpsApi.setGps. The activity's loading flag decides when a
 * report is sent. While the flag is clear, each accepted update is reported and then sets the
 * flag. After that, reports go out only when notifications are enabled and the distance from the
 * stored position reaches the threshold.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.ABoxApplication;
import com.dalnofen.abox.phone.activity.MainMenuActivity;

public class MainMenuLocationHandler extends Handler {
	
	final MainMenuActivity activity;
	
	public MainMenuLocationHandler(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (MainMenuActivity.getActivity(activity) != null
				&& !MainMenuActivity.getActivity(activity).isFinishing()) {
			if (msg.what == 65058) {
				MainMenuActivity.setLastLocation(activity, ((ABoxApplication) activity
						.getApplication()).getLastLocation());

				// Without a known location nothing is reported, and the loading flag stays as it
				// was.
				if (MainMenuActivity.getLastLocation(activity) == null) {
					return;
				}
				// ignore locations whose latitude is still zero
				if (MainMenuActivity.getLastLocation(activity).getLatitude() > -0.0000001
						&& MainMenuActivity.getLastLocation(activity).getLatitude() < 0.0000001) {
					return;
				}
				if (!MainMenuActivity.isLoading(activity)) {
					
					// Coordinates are narrowed to float before being turned into strings, so fewer
					// significant digits are sent than the double holds.
					GpsApi.setGps(AppState.userName, (float) MainMenuActivity.getLastLocation(activity)
							.getLongitude() + "",
							(float) MainMenuActivity.getLastLocation(activity).getLatitude() + "", MainMenuActivity.getListener(activity));

				}
				if (AppState.notificationEnabled && MainMenuActivity.getLastLocation(activity) != null) {
					double distance = MainMenuActivity.calculateDistance(activity, 
							MainMenuActivity.getLongitude(activity), MainMenuActivity.getLatitude(activity),
							MainMenuActivity.getLastLocation(activity).getLatitude(),
							MainMenuActivity.getLastLocation(activity).getLongitude());
					// A distance under 20.000001 returns before the flag is set below, so such a
					// small move leaves the loading flag unchanged.
					if (distance < 20.000001) {
						return;
					} else {

						MainMenuActivity.setLatitude(activity, MainMenuActivity.getLastLocation(activity).getLongitude());
						MainMenuActivity.setLongitude(activity, MainMenuActivity.getLastLocation(activity).getLatitude());
						if (MainMenuActivity.isLoading(activity)) {
							GpsApi.setGps(
									AppState.userName,
									(float) MainMenuActivity.getLastLocation(activity).getLongitude() + "",
									(float) MainMenuActivity.getLastLocation(activity).getLatitude() + "",
									MainMenuActivity.getListener(activity));
						}

					}
				}
				// Reached only when no early return fired; from then on, the first setGps call is
				// skipped on later updates.
				MainMenuActivity.setLoading(activity, true);
			}
		}
	}
	
}
