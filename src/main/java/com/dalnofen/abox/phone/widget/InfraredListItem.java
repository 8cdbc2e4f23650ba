/*
 * Builds one row for a zigbee or infrared device list. The one-argument constructor inflates the
 * row layout, binds the icon, name, arrow and background views, then puts their backgrounds at
 * level 2 and makes the text white. The row also carries caller data: an id, an out-of-date flag
 * and a ZigbeeDeviceInfo, which the getters return unchanged. setIcon both stores the flag and
 * swaps the dot image.
 */
package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import unnamed.ZigbeeDeviceInfo;

/**
 * 设备(zigbee,红外)列表项
 */
public class InfraredListItem extends LinearLayout {
    private Context context;
    private ViewGroup root;

    private String infraredId;
    private boolean outOfDate;
    private ZigbeeDeviceInfo zigbeeData;

    private TextView nameView;
    private ImageView arrowView;
    private ImageView iconView;
    private LinearLayout backLayout;

    /**
     * Only this constructor inflates the layout and binds the views. Instances made through the
     * AttributeSet constructors keep null view fields, so setName and setIcon need an instance
     * made here.
     */
    public InfraredListItem(Context context) {
        super(context);
        this.context = context;
        root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.menu_infrared_list_item, this);
        bindViews();
        applyLevels();
    }

    public InfraredListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfraredListItem(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT > 11) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void bindViews() {
        iconView = (ImageView) root.findViewById(R.id.iv_menu_zigbee_list_icon);
        nameView = (TextView) root.findViewById(R.id.tv_menu_zigbee_list_name);
        arrowView = (ImageView) root.findViewById(R.id.iv_menu_zigbee_list_arrow);
        backLayout = (LinearLayout) root.findViewById(R.id.ll_menu_zigbee_list_back);
    }

    private void applyLevels() {
        // Level 2 only changes the look if the layout gives these views level-aware backgrounds,
        // such as a level-list. A view without a background would make getBackground return null.
        backLayout.getBackground().setLevel(2);
        iconView.getBackground().setLevel(2);
        nameView.setTextColor(Color.WHITE);
        arrowView.getBackground().setLevel(2);
    }

    public String getInfraredId() {
        return infraredId;
    }

    public boolean getOutOfDate() {
        return outOfDate;
    }

    public ZigbeeDeviceInfo getZigbeeData() {
        return zigbeeData;
    }

    /**
     * 记录状态并切换图标
     */
    public void setIcon(boolean change) {
        // The same value drives the icon and getOutOfDate: true shows the b dot, false shows the a
        // dot.
        this.outOfDate = change;
        if (change) {
            iconView.setImageResource(R.drawable.main2_dot2_b);
        } else {
            iconView.setImageResource(R.drawable.main2_dot2_a);
        }
    }

    public void setInfraredId(String infraredId) {
        this.infraredId = infraredId;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setZigbeeData(ZigbeeDeviceInfo zigbeeData) {
        this.zigbeeData = zigbeeData;
    }
}
