/*
 * Shows humidity as up to three animated digit wheels and as a current/min/max range on a
 * CircleTemperatrueView. onCreateView measures the screen width, then bindViews finds the views,
 * and setupViews sizes them, reads the dial's absolute limits and attaches HumRangeListener and
 * HumControlClickListener. bindData must come after that: it pulls the current, minimum and
 * maximum values from AppState.getSettingItems() by ids "2", "5" and "6". It then rounds and
 * orders those values and pushes them to the wheels and the dial. resetView restores the labels.
 */
package unnamed;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.TempHumActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CircleTemperatrueView;
import com.dalnofen.abox.phone.widget.wheelview.NumericWheelAdapter;
import com.dalnofen.abox.phone.widget.wheelview.WheelView;

import java.util.ArrayList;

/** 湿度控制 */
public class TempHumHumidityFragment extends TempHumFragmentBase {
	TempHumActivity activity;

	private LinearLayout contentRoot;
	private LinearLayout humContent;

	TextView maxMinText;
	TextView currentHumText;
	TextView menuText;

	CircleTemperatrueView circleView;
	Button saveButton;
	private ImageView tempBg;
	/**
	 * The hundreds, tens and ones digits; only as many wheels as the value has digits are visible.
	 */
	private WheelView hundredsWheel, tensWheel, onesWheel;

	// 屏幕宽度
	private int width = 0;

	// 当前、最小、最大湿度
	int currentHum = 0, minHum = 0, maxHum = 0;

	// 圆盘的绝对最小、最大值
	private int absoluteMin = 0, absoluteMax = 100;

	private View.OnClickListener saveClickListener = new HumControlClickListener(this);
	private TouchListener rangeListener = new HumRangeListener(this);

	boolean pendingSave = false;

	public static TempHumHumidityFragment newInstance(Bundle args) {
		TempHumHumidityFragment fragment = new TempHumHumidityFragment();
		fragment.setArguments(args);
		fragment.setRetainInstance(true);

		return fragment;
    }

	private void showValue(int value, boolean isAnimator) {
		// The value is clamped first, so with limits 0 and 100, -3 shows as 0 and 130 shows as
		// 100.
		if (value < absoluteMin) {
			value = absoluteMin;
		}
		if (value > absoluteMax) {
			value = absoluteMax;
		}

		String txt = String.valueOf(value);

		if (!StringUtils.isEmpty(txt)) {
			try {
				// Each character fills one wheel from the right: 7 shows only the ones wheel, 57
				// shows tens 5 and ones 7, and 100 shows 1, 0, 0.
				if (1 == txt.length()) {
					hundredsWheel.setVisibility(View.GONE);
					tensWheel.setVisibility(View.GONE);

					onesWheel.setVisibility(View.VISIBLE);
					onesWheel.showDigit(Integer.parseInt(String.valueOf(txt.charAt(0))), isAnimator);
				} else if (2 == txt.length()) {
					hundredsWheel.setVisibility(View.GONE);

					tensWheel.setVisibility(View.VISIBLE);
					onesWheel.setVisibility(View.VISIBLE);

					tensWheel.showDigit(Integer.parseInt(String.valueOf(txt.charAt(0))), isAnimator);
					onesWheel.showDigit(Integer.parseInt(String.valueOf(txt.charAt(1))), isAnimator);
				} else if (3 == txt.length()) {
					hundredsWheel.setVisibility(View.VISIBLE);
					tensWheel.setVisibility(View.VISIBLE);
					onesWheel.setVisibility(View.VISIBLE);

					hundredsWheel.showDigit(Integer.parseInt(String.valueOf(txt.charAt(0))), isAnimator);
					tensWheel.showDigit(Integer.parseInt(String.valueOf(txt.charAt(1))), isAnimator);
					onesWheel.showDigit(Integer.parseInt(String.valueOf(txt.charAt(2))), isAnimator);
				}
			} catch (Exception e) {
				hundredsWheel.setVisibility(View.GONE);
				tensWheel.setVisibility(View.GONE);
				onesWheel.setVisibility(View.GONE);
			}
		}
	}

	/** 转盘设置 */
	private void setupWheel(WheelView wheel) {
		// Each wheel is a cyclic 0–9 digit strip; the interpolator makes the digit swing back
		// slightly and overshoot as it animates.
		wheel.setAdapter(new NumericWheelAdapter(0, 9));
		wheel.setCurrentItem(0);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void bindViews() {
		humContent = (LinearLayout) contentRoot.findViewById(R.id.layout_hum_content);
		maxMinText = (TextView) contentRoot.findViewById(R.id.tv_hum_max_min);
		currentHumText = (TextView) contentRoot.findViewById(R.id.tv_hum_current_temp);
		menuText = (TextView) contentRoot.findViewById(R.id.tv_hum_menu);
		circleView = (CircleTemperatrueView) contentRoot.findViewById(R.id.circleTemperatrueView_hum);
		saveButton = (Button) contentRoot.findViewById(R.id.btn_hum_save);
		tempBg = (ImageView) contentRoot.findViewById(R.id.iv_temp_bg);
		hundredsWheel = (WheelView) contentRoot.findViewById(R.id.hum_wheel1);
		tensWheel = (WheelView) contentRoot.findViewById(R.id.hum_wheel2);
		onesWheel = (WheelView) contentRoot.findViewById(R.id.hum_wheel3);
	}

	private void setupViews() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) humContent.getLayoutParams();
		// resize the width
		params.width = width;
		// set the layout
		humContent.setLayoutParams(params);
		// The background image matches the content's width and height and is pushed down by a
		// thirtieth of the height, e.g. 30 px for 900 px. A negative constant height such as
		// MATCH_PARENT gives a margin of 0.
		FrameLayout.LayoutParams temperatrueBgParms = new FrameLayout.LayoutParams(width, params.height);
		temperatrueBgParms.setMargins(0, (int) params.height / 30, 0, 0);
		tempBg.setLayoutParams(temperatrueBgParms);
		// 滚动条
		absoluteMin = circleView.getAbsoluteMinValue();
		absoluteMax = circleView.getAbsoluteMaxValue();
		circleView.setOnRangeSeekBarChangeListener(rangeListener);
		// 保存按钮
		saveButton.setOnClickListener(saveClickListener);
		// activity must already be set, because onCreateView assigns it before calling setupViews.
		if (activity.outOfDate) {
			saveButton.setEnabled(false);
		}
		setupWheel(hundredsWheel);
		setupWheel(tensWheel);
		setupWheel(onesWheel);
	}

	/** 重置数据 */
	@Override
	public void resetView() {
		// Hides the range text and puts the button and current-humidity labels back to their
		// default strings.
		maxMinText.setVisibility(View.INVISIBLE);
		saveButton.setText(R.string.temp_hum_temp_btn_setting);
		currentHumText.setText(R.string.temp_hum_hum_current);
	}

	/** 绑定数据 */
	@Override
	public void bindData(int pos, Object data) {
		String strCurrent = "";
		String strMin = "";
		String strMax = "";
		// pos and data are ignored. If an id appears more than once, the last matching item's
		// value wins.
		for (SettingItem item : (ArrayList<SettingItem>) AppState.getSettingItems()) {
			String id = item.getId();
			if ("2".equals(id)) {
				strCurrent = item.getValue();
			} else if ("5".equals(id)) {
				strMin = item.getValue();
			} else if ("6".equals(id)) {
				strMax = item.getValue();
			}
		}

		try {
			// Values are parsed as floats and rounded, so "45.6" becomes 46.
			currentHum = Math.round(Float.valueOf(strCurrent));
			minHum = Math.round(Float.valueOf(strMin));
			maxHum = Math.round(Float.valueOf(strMax));
		} catch (Exception e) {
			currentHum = absoluteMin;
			minHum = absoluteMin;
			maxHum = absoluteMax;
		}

		// An inverted range collapses onto the minimum: min 60 and max 40 become 60 and 60.
		if (maxHum < minHum) {
			maxHum = minHum;
		}

		// The menu label depends on whether the current value lies inside [minHum, maxHum]
		// inclusive.
		if ((currentHum < minHum) || (currentHum > maxHum)) {
			menuText.setText(R.string.temp_hum_current_no_hum);
		} else {
			menuText.setText(R.string.temp_hum_current_hum);
		}

		showValue(currentHum, true);

		circleView.setType(0);
		circleView.setCurrentValue(currentHum);
		circleView.setMinValue(minHum);
		circleView.setMaxValue(maxHum);
		// updateGradients is called last, after the type and all three values are set on the dial.
		circleView.updateGradients();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentRoot = (LinearLayout) inflater.inflate(R.layout.temp_hum_humidity_fragment, container, false);

		// 获得窗口的宽度
		DisplayMetrics dm = new DisplayMetrics();
		// The width is needed before setupViews, which stretches the content and background to it.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// The cast requires the host activity to be a TempHumActivity; setupViews reads its
		// outOfDate flag.
		activity = (TempHumActivity) getActivity();

		// bindViews has to run before setupViews, which uses every view it finds.
		bindViews();
		setupViews();

		return contentRoot;
	}
}
