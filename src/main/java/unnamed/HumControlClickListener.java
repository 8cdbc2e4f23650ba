package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * The humidity page's set button: the first tap lets the dial's range be dragged, the second
 * sends the range as group 1 and marks the humidity page (2) for reloading.
 */
public class HumControlClickListener implements View.OnClickListener {
	final TempHumHumidityFragment fragment;

	public HumControlClickListener(TempHumHumidityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!fragment.pendingSave) {
			fragment.pendingSave = true;
			fragment.circleView.setType(1);
			fragment.maxMinText.setText(fragment.minHum + "% - " + fragment.maxHum + "%");
			fragment.maxMinText.setVisibility(View.VISIBLE);
			fragment.saveButton.setText(R.string.network_save);
		} else {
			fragment.pendingSave = false;
			fragment.activity.submitValues(1, fragment.minHum, fragment.maxHum, 2);
		}
	}
}
