package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.TempHumActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CircleTemperatrueView;

import java.util.ArrayList;

/**
 * The temperature page: the current temperature (setting "1") against its alarm range ("3" to
 * "4") on the dial. The set button works as on the humidity page: the first tap lets the range
 * be dragged, the second sends it as group 0 and marks this page (1) for reloading.
 */
public class TempFragment extends TempHumFragmentBase implements View.OnClickListener, TouchListener {
	private TempHumActivity activity;

	private TextView menuText;
	private TextView currentText;
	private TextView maxMinText;
	private CircleTemperatrueView circleView;
	private Button saveButton;

	private int minTemp = 0, maxTemp = 0;
	private boolean pendingSave = false;

	public static TempFragment newInstance(Bundle args) {
		TempFragment fragment = new TempFragment();
		fragment.setArguments(args);
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.temp_hum_temp_fragment, container, false);
		activity = (TempHumActivity) getActivity();

		menuText = (TextView) root.findViewById(R.id.tv_temp_menu);
		currentText = (TextView) root.findViewById(R.id.tv_temp_current);
		maxMinText = (TextView) root.findViewById(R.id.tv_temp_max_min);
		circleView = (CircleTemperatrueView) root.findViewById(R.id.circleTemperatrueView_temp);
		saveButton = (Button) root.findViewById(R.id.btn_temp_save);

		circleView.setOnRangeSeekBarChangeListener(this);
		saveButton.setOnClickListener(this);
		if (activity.outOfDate) {
			saveButton.setEnabled(false);
		}
		return root;
	}

	@Override
	public void resetView() {
		maxMinText.setVisibility(View.INVISIBLE);
		saveButton.setText(R.string.temp_hum_temp_btn_setting);
	}

	@Override
	public void bindData(int what, Object data) {
		String current = "";
		String min = "";
		String max = "";
		for (SettingItem item : (ArrayList<SettingItem>) AppState.getSettingItems()) {
			if ("1".equals(item.getId())) {
				current = item.getValue();
			} else if ("3".equals(item.getId())) {
				min = item.getValue();
			} else if ("4".equals(item.getId())) {
				max = item.getValue();
			}
		}

		float currentTemp;
		try {
			currentTemp = Float.valueOf(current);
			minTemp = Math.round(Float.valueOf(min));
			maxTemp = Math.round(Float.valueOf(max));
		} catch (Exception e) {
			currentTemp = circleView.getAbsoluteMinValue();
			minTemp = circleView.getAbsoluteMinValue();
			maxTemp = circleView.getAbsoluteMaxValue();
		}
		if (maxTemp < minTemp) {
			maxTemp = minTemp;
		}

		currentText.setText(current + "℃");
		if (currentTemp < minTemp || currentTemp > maxTemp) {
			menuText.setText(R.string.temp_hum_current_no_temp);
		} else {
			menuText.setText(R.string.temp_hum_current_temp);
		}

		circleView.setType(0);
		circleView.setCurrentValue(currentTemp);
		circleView.setMinValue(minTemp);
		circleView.setMaxValue(maxTemp);
		circleView.updateGradients();
	}

	@Override
	public void onClick(View view) {
		if (!pendingSave) {
			pendingSave = true;
			circleView.setType(1);
			maxMinText.setText(minTemp + "℃ - " + maxTemp + "℃");
			maxMinText.setVisibility(View.VISIBLE);
			saveButton.setText(R.string.network_save);
		} else {
			pendingSave = false;
			activity.submitValues(0, minTemp, maxTemp, 1);
		}
	}

	@Override
	public void onTouchMove(View view, float min, float max, boolean isMinMoving) {
		minTemp = Math.round(min);
		maxTemp = Math.round(max);
		maxMinText.setText(minTemp + "℃ - " + maxTemp + "℃");
	}
}
