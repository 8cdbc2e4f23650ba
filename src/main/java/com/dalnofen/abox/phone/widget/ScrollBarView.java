/*
 * Shows a date-time panel with separate year, month-and-day and time labels inflated from one
 * layout. setDate parses a text timestamp, falls back to the current time when it cannot parse it,
 * and fills the three labels. bindViews also loads an in and an out animation and attaches a
 * ScrollBarAnimationListener, built with this view, to the out one. getMessageBg exposes the
 * background layout to outside code.
 */
package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ScrollBarAnimationListener;

public class ScrollBarView extends LinearLayout {
    private final String tag = "ScrollBarView";
    private Context context;
    private ViewGroup root;
    private TextView yearView;
    private TextView monthView;
    private TextView hourView;
    private LinearLayout messageBg;
    private Animation inAnim = null;
    private Animation outAnim = null;

    private final Handler handler = new Handler();

    public ScrollBarView(Context context) {
        this(context, null);
    }

    public ScrollBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBarView(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT > 11) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.context = context;
        root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.message_item_scrollbarpanel, this);
        bindViews();
    }

    public static LinearLayout getMessageBg(ScrollBarView view) {
        return view.messageBg;
    }

    /**
     * Only the first 19 characters, the pattern's length, are parsed, so trailing text such as
     * fractional seconds is dropped. Shorter input or a parse failure yields the current time
     * instead of an error.
     */
    private Calendar parseDate(String d) {
        Date date;
        Calendar c = Calendar.getInstance();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat myFmt2 = new SimpleDateFormat(pattern);
        try {
            if (d.length() >= pattern.length()) {
                date = myFmt2.parse(d.substring(0, pattern.length()));
            } else {
                date = new Date();
            }
        } catch (ParseException e) {
            date = new Date();
        }
        c.setTime(date);
        return c;
    }

    private void bindViews() {
        yearView = (TextView) root.findViewById(R.id.tv_year);
        monthView = (TextView) root.findViewById(R.id.tv_month);
        hourView = (TextView) root.findViewById(R.id.tv_hour);
        messageBg = (LinearLayout) root.findViewById(R.id.ll_message_bg);
        inAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.in_animation);
        outAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.out_animation);
        outAnim.setAnimationListener(new ScrollBarAnimationListener(this));
    }

    /**
     * 设置显示的时间
     * @param date 时间信息
     */
    public void setDate(String date) {
        Calendar c = parseDate(date);
        // Calendar.MONTH counts from 0, which is why the next line adds 1.
        yearView.setText(c.get(Calendar.YEAR) + "年");
        monthView.setText((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
        // Fields are not zero-padded, so a time seven minutes and five seconds past nine shows as
        // 9:7:5.
        hourView.setText(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND));
    }
}
