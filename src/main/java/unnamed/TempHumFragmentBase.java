package unnamed;

import android.support.v4.app.Fragment;

/**
 * A page of the temperature and humidity screen: bindData shows the device's loaded properties,
 * and resetView leaves the range setting after a save.
 */
public abstract class TempHumFragmentBase extends Fragment {

	public abstract void bindData(int what, Object data);

	public abstract void resetView();
}
