/*
 * Compound row for a device host: it inflates its item layout into itself and looks up the icon,
 * arrow, title and two info views once. Its setters change only the text views and the arrow's
 * visibility.
 */
package com.dalnofen.abox.phone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DeviceHostLayout extends LinearLayout {

	// 设备图标
	private ImageView imageView;
	// 设备箭头
	private ImageView arrowView;
	// 设备名称
	private TextView titleView;
	// 设备描述1
	private TextView info1View;
	// 设备描述2
	private TextView info2View;

	private ViewGroup rootView;
	private Context context;

	public DeviceHostLayout(Context context) {
		this(context, null);
	}

	public DeviceHostLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public DeviceHostLayout(Context context, AttributeSet attrs, int defrStyle) {
		super(context, attrs);
		// Uses a software layer on API levels above 11; setLayerType exists only from level 11.
		if(Build.VERSION.SDK_INT > 11) {
		    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// With this view as root, the layout's views are added to this layout and this view is
		// returned, so rootView is the widget itself.
		rootView = (ViewGroup) inflater.inflate(
				R.layout.widget_device_host_item, this); // 加载布局文件

		bindViews();
	}

	/**
	 * Runs after inflation; a missing id leaves its field null, which every setter checks before
	 * use.
	 */
	private void bindViews() {
		imageView = (ImageView) rootView.findViewById(R.id.iv_device_host_img);
		arrowView = (ImageView) rootView
				.findViewById(R.id.iv_device_host_arraw);
		titleView = (TextView) rootView
				.findViewById(R.id.tv_device_host_title);
		info1View = (TextView) rootView
				.findViewById(R.id.tv_device_host_info1);
		info2View = (TextView) rootView
				.findViewById(R.id.tv_device_host_info2);
	}

	/**
	 * 隐藏箭头
	 */
	public void hideArrow() {
		// INVISIBLE hides the arrow but keeps its space in the row.
		if (null != arrowView)
			arrowView.setVisibility(INVISIBLE);
	}

	/**
	 * 设置设备描述1
	 * 
	 * @param s
	 */
	public void setHostInfo1(String s) {
		if (null != info1View) {
			info1View.setText(s);
		}
	}

	/**
	 * 设置设备描述2
	 * 
	 * @param s
	 */
	public void setHostInfo2(String s) {
		if (null != info2View) {
			info2View.setText(s);
		}
	}

	/**
	 * 设置设备名称
	 * 
	 * @param s
	 */
	public void setHostTitle(String s) {
		if (null != titleView) {
			titleView.setText(s);
		}
	}

}
