/*
 * Handles location-ready messages for the menu fragment. It reads the application's last location,
 * ignores a latitude within ±0.0000001 of zero, and uploads coordinates through GpsApi as float
 * strings.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.activity.ABoxApplication;

class LocationUpdateHandler extends Handler {

	final MainMenuFragment owner;

	LocationUpdateHandler(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		// The same lifecycle guard as the device handler: nothing runs once the activity is
		// finishing or the fragment is detached.
		if (owner.mainActivity != null && !owner.mainActivity.isFinishing() && owner.isAdded()) {

			if (msg.what == 65058) {

				owner.location = ((ABoxApplication) owner.getActivity().getApplication()).getLastLocation();

				// a latitude of (almost) zero means no fix yet
				if (!(owner.location.getLatitude() > -0.0000001 && owner.location.getLatitude() < 0.0000001)) {
					// While isRefreshing is false, the first usable fix is always uploaded, before
					// any distance test.
					if (!owner.isRefreshing) {
						GpsApi.setGps(AppState.userName, (float) owner.location.getLongitude() + "",
								(float) owner.location.getLatitude() + "", owner.callback);
					}

					if (AppState.notificationEnabled && owner.location != null) {
						double distance = owner.distance(owner.lastLongitude, owner.lastLatitude, owner.location.getLatitude(),
								owner.location.getLongitude());
						// A move of less than 20.000001 in owner.distance's units returns early.
						// This also skips setting isRefreshing, so a flag that is still false
						// stays false.
						if (distance < 20.000001) {
							return;
						} else {
							owner.lastLatitude = owner.location.getLongitude();
							owner.lastLongitude = owner.location.getLatitude();

							if (owner.isRefreshing) {

								GpsApi.setGps(AppState.userName,
										(float) owner.location.getLongitude() + "",
										(float) owner.location.getLatitude() + "", owner.callback);
							}

						}
					}
					// Once set, later fixes upload only from inside the distance branch, and only
					// when notifications are enabled.
					owner.isRefreshing = true;
				}
			}
		}
	}
}
