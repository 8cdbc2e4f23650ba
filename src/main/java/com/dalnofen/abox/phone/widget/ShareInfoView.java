/*
 * Shows one block of share information: an icon, a tip, a main text, an optional suffix, a time
 * and a top tip, all inflated from one layout and looked up once at construction. Each setter
 * writes to a single child view, except setTextColor, which recolours all five text views.
 * setSuffix hides the suffix for empty input. setTime and setTopTip make their views visible on
 * every call.
 */
package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class ShareInfoView extends FrameLayout {
    private ImageView ballView;

    private Context context;
    private ViewGroup root;
    private TextView tipView;
    private TextView mainView;
    private TextView suffixView;
    private TextView timeView;
    private TextView topTipView;

    public ShareInfoView(Context context) {
        this(context, null);
    }

    public ShareInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareInfoView(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        this.context = context;
        root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.share_info_view, this);
        bindViews();
    }

    private void bindViews() {
        tipView = (TextView) root.findViewById(R.id.tv_share_info_tip);
        mainView = (TextView) root.findViewById(R.id.tv_share_info_main);
        suffixView = (TextView) root.findViewById(R.id.tv_share_info_suffix);
        ballView = (ImageView) root.findViewById(R.id.iv_share_info_ball);
        timeView = (TextView) root.findViewById(R.id.tv_share_info_time);
        topTipView = (TextView) root.findViewById(R.id.tv_share_info_top_tip);
    }

    /**
     * 设置图标
     *
     * @param resId 图形资源ID
     */
    public void setBallImg(int resId) {
        ballView.setImageResource(resId);
    }

    /**
     * 设置主信息
     *
     * @param content 文本内容
     */
    public void setMainInfo(Spannable content) {
        // The Spannable overload keeps any styling spans in the text; the String overload below
        // sets plain text.
        mainView.setText(content);
    }

    /**
     * 设置主信息
     *
     * @param content 文本内容
     */
    public void setMainInfo(String content) {
        mainView.setText(content);
    }

    /**
     * 设置后缀内容，为空时隐藏
     *
     * @param content 文本内容
     */
    public void setSuffix(String content) {
        // Null or empty input hides the suffix. A later non-empty value shows it again with the
        // new text.
        if (!"".equals(content) && content != null) {
            suffixView.setText(content);
            suffixView.setVisibility(View.VISIBLE);
        } else {
            suffixView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置字体颜色
     *
     * @param color 颜色值
     */
    public void setTextColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for other text. Since every line parses the same string, a bad
        // value fails on this first line, before any view changes.
        tipView.setTextColor(Color.parseColor(color));
        mainView.setTextColor(Color.parseColor(color));
        suffixView.setTextColor(Color.parseColor(color));
        timeView.setTextColor(Color.parseColor(color));
        topTipView.setTextColor(Color.parseColor(color));
    }

    public void setTime(String time) {
        // The time view is made visible on each call, and no method here hides it again.
        timeView.setText(time);
        timeView.setVisibility(VISIBLE);
    }

    public void setTip(String details) {
        tipView.setText(details);
    }

    public void setTopTip(String content) {
        // Like setTime, this makes the top tip visible on each call and never hides it.
        topTipView.setVisibility(View.VISIBLE);
        topTipView.setText(content);
    }
}
