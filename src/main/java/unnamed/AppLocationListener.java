package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalnofen.abox.phone.activity.ABoxApplication;

/**
 * Keeps the newest location that the location client delivers as the application's last
 * location. A null location is not kept.
 */
public class AppLocationListener implements BDLocationListener {
	final ABoxApplication app;

	public AppLocationListener(ABoxApplication app) {
		this.app = app;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			ABoxApplication.setLastLocation(app, location);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
