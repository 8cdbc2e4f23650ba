/*
 * Inflates a line layout into itself and lets callers show or hide an error icon and choose the
 * line image through the level of its background drawable.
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

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class DeviceLineView extends LinearLayout {

	// 设备图标
	private ImageView iconView;
	// 错误图标
	private ImageView errIconView;

	private ViewGroup rootView;
	private Context context;

	public DeviceLineView(Context context) {
		this(context, null);
	}

	public DeviceLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public DeviceLineView(Context context, AttributeSet attrs, int defrStyle) {
		super(context, attrs);
		// Uses a software layer on API levels above 11, as the other device widgets do.
		if(Build.VERSION.SDK_INT > 11) {
		    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		rootView = (ViewGroup) inflater.inflate(
				R.layout.widget_device_line, this); // 加载布局文件

		bindViews();
	}

	private void bindViews() {
		iconView = (ImageView) rootView.findViewById(R.id.iv_device_line);
		errIconView = (ImageView) rootView.findViewById(R.id.iv_device_item_err);
	}

	/**
	 * 设置错误图标显示
	 * 
	 * @param visible
	 */
	public void setErrIconVisible(int visible) {
		// Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; unlike the other
		// device widgets, this setter makes no null check.
		errIconView.setVisibility(visible);
	}

	/**
	 * 线条等级
	 * 
	 * @param level
	 */
	public void setLineLevel(int level) {
		// Sets the level of the icon's background drawable, which picks an image when that
		// drawable is level-based.
		iconView.getBackground().setLevel(level);
	}

}
