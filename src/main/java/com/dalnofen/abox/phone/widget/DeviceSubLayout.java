/*
 * Device list item built from an inflated layout: a background, title, info text, circular avatar,
 * next arrow and Wi-Fi signal icon, each changed through null-checked setters. Avatars come either
 * from a resource id or from a source string handed to the ImageLoader. An empty source falls back
 * to the last id given to setImageByResId. Signal strength and avatar background are chosen by
 * drawable level.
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

import unnamed.ImageLoader;

public class DeviceSubLayout extends LinearLayout {

	// 设备背景
	private LinearLayout itemBackground;
	// 设备标题
	private TextView titleView;
	// 设备描述
	private TextView infoView;
	// 设备头像
	private CircleImageView avatarView;
	// 设置默认图片
	private int defaultImageResId = 0;
	// 设备箭头
	private ImageView nextArrow;
	// WIFI信号
	private ImageView wifiSignalView;

	private Context context;
	private ViewGroup rootView;

	// 图片加载
	private ImageLoader imageLoader;

	public DeviceSubLayout(Context context) {
		this(context, null);
	}

	public DeviceSubLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public DeviceSubLayout(Context context, AttributeSet attrs, int defrStyle) {
		super(context, attrs);
		if(Build.VERSION.SDK_INT > 11) {
		    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Inflating with this view as root makes rootView the widget itself.
		rootView = (ViewGroup) inflater.inflate(
				R.layout.widget_device_item, this); // 加载布局文件

		bindViews();
	}

	private void bindViews() {

		itemBackground = (LinearLayout) rootView
				.findViewById(R.id.ll_device_item_background);
		titleView = (TextView) rootView
				.findViewById(R.id.tv_device_item_title);
		infoView = (TextView) rootView
				.findViewById(R.id.tv_device_item_info);
		avatarView = (CircleImageView) rootView
				.findViewById(R.id.civ_device_item_img);
		nextArrow = (ImageView) rootView.findViewById(R.id.iv_device_item_next);
		wifiSignalView = (ImageView) rootView.findViewById(R.id.iv_device_wifi_signal);

		// 图片加载
		imageLoader = ImageLoader.getInstance(context);// 初始化图片加载类
		imageLoader.setRatio(0.8f);
	}

	/**
	 * 隐藏箭头
	 */
	public void hideNextArrow() {
		// INVISIBLE keeps the arrow's space, whereas hideWifiSignal uses GONE and frees it.
		if (null != nextArrow)
			nextArrow.setVisibility(INVISIBLE);
	}

	/**
	 * 设置默认头像
	 */
	public void setDefaultAvatar() {
		if (null != avatarView) {
			avatarView.setBackgroundResource(R.drawable.ball_96);
		}
	}

	/**
	 * 隐藏wifi信号标志
	 */
	public void hideWifiSignal() {
		if (null != wifiSignalView) {
			wifiSignalView.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据常量设置图像背景
	 * 
	 * @param index
	 */
	public void setImageBackgroundByIndex(int index) {
		if (null != avatarView) {
			// The level selects among the states of the avatar's background drawable.
			avatarView.getBackground().setLevel(index); 
		}
	}

	/**
	 * 根据资源设置图像
	 * 
	 * @param resId
	 */
	public void setImageByResId(int resId) {
		if (null != avatarView) {
			// The id is remembered as the fallback for empty sources in both BySrc methods.
			defaultImageResId = resId;
			avatarView.setIsDefault(false);
			avatarView.setImageResource(resId);
		}
	}

	/**
	 * 根据地址设置图像
	 * 
	 * @param imgSrc
	 */
	public void setImageBySrc(String imgSrc) {
		if (null != avatarView) {
			// imgSrc must not be null, since equals would throw. An empty string shows
			// defaultImageResId, which stays 0 until setImageByResId has run.
			if (imgSrc.equals("")) {
				avatarView.setIsDefault(false);
				avatarView.setImageResource(defaultImageResId);
			} else {
				avatarView.setCircleColor(0xFFFFFF);
				avatarView.setCircleOuter(5);
				// The circle settings are applied first, then the loader fills avatarView from
				// imgSrc.
				imageLoader.displayImage(avatarView, imgSrc);
			}
		}
	}

	/**
	 * 设置设备描述
	 * 
	 * @param s
	 */
	public void setInfo(String s) {
		if (null != infoView) {
			infoView.setText(s);
		}
	}

	/**
	 * 设置设备图像是否为默认值
	 * 
	 * @param isDefault
	 */
	public void setIsDefault(boolean isDefault) {
		if (null != avatarView) {
			avatarView.setIsDefault(isDefault);
		}
	}

	/**
	 * 设置设备背景
	 * 
	 * @param resId
	 */
	public void setItemBackground(int resId) {
		if (null != itemBackground) {
			itemBackground.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置设备名称
	 * 
	 * @param s
	 */
	public void setTitle(String s) {
		if (null != titleView) {
			titleView.setText(s);
		}
	}

	/**
	 * 设置Wifi信号
	 * 
	 * @param level
	 */
	public void setWifiSignal(int level) {
		if (null != wifiSignalView) {
			// Reverses an earlier hideWifiSignal before choosing the signal level.
			wifiSignalView.setVisibility(View.VISIBLE);
			wifiSignalView.getBackground().setLevel(level); 
		}
	}

	/**
	 * 根据地址设置图像
	 * 
	 * @param imgSrc
	 */
	public void setZigbeeImageBySrc(String imgSrc) {
		if (null != avatarView) {
			if (imgSrc.equals("")) {
				avatarView.setIsDefault(false);
				avatarView.setImageResource(defaultImageResId);
			} else {
				// getDimension returns pixels as a float, which is truncated here; the padding
				// stays on the avatar for later images.
				int padding = (int)getResources().getDimension(R.dimen.device_zigbee_image_padding);
				avatarView.setPadding(padding, padding, padding, padding);
				avatarView.setCircleColor(0xFFFFFF);
				avatarView.setCircleOuter(5);
				imageLoader.displayImage(avatarView, imgSrc);
			}
		}
	}

}
