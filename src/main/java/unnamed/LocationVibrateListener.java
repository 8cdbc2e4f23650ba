/*
 * Baidu location notify listener that runs the application's vibrator for 1000 ms each time a
 * location notification fires.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;
import com.dalnofen.abox.phone.activity.ABoxApplication;

public class LocationVibrateListener extends BDNotifyListener {
	final ABoxApplication app;

	public LocationVibrateListener(ABoxApplication app) {
		this.app = app;
	}

	@Override
	public void onNotify(BDLocation bdLocation, float arg1) {
		app.vibrator.vibrate(1000);
	}
}
