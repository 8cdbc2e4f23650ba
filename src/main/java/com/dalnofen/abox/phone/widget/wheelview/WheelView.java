package com.dalnofen.abox.phone.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * One wheel of digits: it shows the current item of its adapter and, when asked to animate,
 * rolls the new item in from above or below with its interpolator. A cyclic wheel rolls the
 * short way round, so 9 to 0 rolls up like 8 to 9.
 */
public class WheelView extends TextView {
	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private Interpolator interpolator;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(40);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		if (adapter != null) {
			setText(adapter.getItem(index));
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Shows digit (the item at that index); with animate, the digit rolls in.
	 */
	public void showDigit(int digit, boolean animate) {
		int delta = digit - currentItem;
		if (cyclic && adapter != null && Math.abs(delta) * 2 > adapter.getItemsCount()) {
			delta -= Integer.signum(delta) * adapter.getItemsCount();
		}
		setCurrentItem(digit);

		if (animate && delta != 0) {
			TranslateAnimation roll = new TranslateAnimation(0, 0, delta > 0 ? getHeight() : -getHeight(), 0);
			roll.setDuration(Math.min(1000, 150 * Math.abs(delta)));
			if (interpolator != null) {
				roll.setInterpolator(interpolator);
			}
			startAnimation(roll);
		}
	}
}
