/*
 * A title bar that inflates its layout and passes clicks on its back area to the hosting
 * Activity's onBackPressed. The context must be an Activity, because the constructor casts it and
 * throws ClassCastException on any other context.
 */
package com.dalnofen.abox.phone.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class TitleView extends LinearLayout implements View.OnClickListener {

	private final String tag = "SmokeEyeView";
	private Context context;
	private Activity activity;
	private ViewGroup layout;
	
	private LinearLayout backButton;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// As in SmokeEyeView, a software layer is requested only above SDK 11.
		if (Build.VERSION.SDK_INT > 11) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context;
		activity = (Activity)context;
		layout = (ViewGroup) LayoutInflater.from(this.context).inflate(
				R.layout.widget_title_layout, this);
		initViews();
		setListeners();
	}

	private void initViews() {
		backButton = (LinearLayout) layout.findViewById(R.id.ll_title_back);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back area is registered with this listener, and only it triggers navigation.
		if (v == backButton) {
			activity.onBackPressed();
		}
	}
}
