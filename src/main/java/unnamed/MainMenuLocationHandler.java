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
		if (activity.getActivity() != null
				&& !activity.getActivity().isFinishing()) {
			if (msg.what == 65058) {
				activity.lastLocation = ((ABoxApplication) activity
						.getApplication()).getLastLocation();

				// ignore locations whose latitude is still zero
				if (activity.lastLocation.getLatitude() > -0.0000001
						&& activity.lastLocation.getLatitude() < 0.0000001) {
					return;
				}
				if (!activity.isLoading) {
					
					GpsApi.setGps(AppState.userName, (float) activity.lastLocation
							.getLongitude() + "",
							(float) activity.lastLocation.getLatitude() + "", activity.listener);

				}
				if (AppState.uploadLocation && activity.lastLocation != null) {
					double distance = activity.calculateDistance(
							activity.longitude, activity.latitude,
							activity.lastLocation.getLatitude(),
							activity.lastLocation.getLongitude());
					if (distance < 20.000001) {
						return;
					} else {

						activity.latitude = activity.lastLocation.getLongitude();
						activity.longitude = activity.lastLocation.getLatitude();
						if (activity.isLoading) {
							GpsApi.setGps(
									AppState.userName,
									(float) activity.lastLocation.getLongitude() + "",
									(float) activity.lastLocation.getLatitude() + "",
									activity.listener);
						}

					}
				}
				activity.isLoading = true;
			}
		}
	}
	
}
