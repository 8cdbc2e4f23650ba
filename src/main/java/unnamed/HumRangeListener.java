package unnamed;

import android.view.View;

/**
 * Follows the humidity dial's dragged range.
 */
public class HumRangeListener implements TouchListener {
	final TempHumHumidityFragment fragment;

	public HumRangeListener(TempHumHumidityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouchMove(View view, float min, float max, boolean isMinMoving) {
		fragment.minHum = Math.round(min);
		fragment.maxHum = Math.round(max);
		fragment.maxMinText.setText(fragment.minHum + "% - " + fragment.maxHum + "%");
	}
}
