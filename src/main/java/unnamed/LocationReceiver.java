package unnamed;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalnofen.abox.phone.activity.SettingActivity;

/**
 * Baidu location listener that writes the position into the settings screen's GPS text view. A
 * null location leaves the view unchanged.
 */
public class LocationReceiver implements BDLocationListener {
    final SettingActivity activity;
    public LocationReceiver(final SettingActivity obj) {
        activity = obj;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        if (location != null) {
            // latitude, double 纬度
            // longitude, double 经度
            final double x = location.getLongitude();
            final double y = location.getLatitude();
            
            // The view is made visible before the branch, so it shows for both a fix and a
            // failure.
            SettingActivity.getGpsInfoText(this.activity).setVisibility(View.VISIBLE);
            // a position of (0, 0) means no fix was obtained
            if(x > -0.0000001 && x < 0.0000001
                    && y > -0.0000001 && y < 0.0000001 ){
                SettingActivity.getGpsInfoText(this.activity).setText("GPS信息取得失败");
            } else {
                // Each label comes from the sign, so exactly 0.0 gives 西经 or 南纬. For example,
                // x=116.4 and y=39.9 give "东经:116.4 北纬:39.9".
                SettingActivity.getGpsInfoText(this.activity).setText((x > 0.0 ? "东经:"
                        : "西经:") + x + " " + (y > 0.0 ? "北纬:" : "南纬:") + y);
            }
        }
    }

    @Override
    public void onReceivePoi(final BDLocation location) {
    }
}
