package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The Zigbee status screen's pager; its tabs move it with scrollToPage.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void scrollToPage(int page, boolean smoothScroll) {
		setCurrentItem(page, smoothScroll);
	}
}
