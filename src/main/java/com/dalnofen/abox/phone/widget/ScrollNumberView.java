/*
 * Shows a number of up to three digits as three vertical lists of digits, one list per position,
 * each with its own adapter over the same digit array. setValueText splits the text into
 * firstDigit, secondDigit and lastDigit, posts one runnable per list that is given this view, and
 * registers this view as the scroll listener of all three lists. When scrolling comes to rest,
 * onScrollStateChanged resets every list to its stored digit. A global-layout listener is
 * registered on the inflated layout at bind time, and static accessors expose the lists.
 */
package com.dalnofen.abox.phone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import unnamed.ScrollNumberLayoutListener;
import unnamed.ScrollLastDigitRunnable;
import unnamed.ScrollSecondDigitRunnable;
import unnamed.ScrollFirstDigitRunnable;

public class ScrollNumberView extends FrameLayout implements AbsListView.OnScrollListener {
    private final String tag = "ScrollNumberView";
    private Context context;
    private ViewGroup root;

    /**
     * Each field holds one character from setValueText, or "0". onScrollStateChanged passes it to
     * Integer.valueOf, so it must be a decimal digit or a NumberFormatException follows.
     */
    public String lastDigit;
    public String secondDigit;
    public String firstDigit;

    /**
     * The index equals the digit for 0 to 9, so setSelection(d) brings digit d to the top. The
     * trailing 0 at index 10 adds one more row after 9.
     */
    private String[] values = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private ListView firstList;
    private ListView secondList;
    private ListView lastList;

    private ArrayAdapter firstAdapter;
    private ArrayAdapter secondAdapter;
    private ArrayAdapter lastAdapter;

    public ScrollNumberView(Context context) {
        this(context, null);
    }

    public ScrollNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public ScrollNumberView(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        // Digits start at "0" so the public fields hold a valid digit before any setValueText
        // call.
        lastDigit = "0";
        secondDigit = "0";
        firstDigit = "0";
        if (Build.VERSION.SDK_INT > 11) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.context = context;
        root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.widget_scroll_number, this);
        bindViews();
    }

    public static ListView getLastList(ScrollNumberView view) {
        return view.lastList;
    }

    private void bindViews() {
        // The listener is given this view and is called on later layout passes of the inflated
        // tree.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollNumberLayoutListener(this));
        firstList = (ListView) root.findViewById(R.id.first);
        secondList = (ListView) root.findViewById(R.id.second);
        lastList = (ListView) root.findViewById(R.id.last);
        firstAdapter = new ArrayAdapter(context, R.layout.widget_scroll_number_item, values);
        secondAdapter = new ArrayAdapter(context, R.layout.widget_scroll_number_item, values);
        lastAdapter = new ArrayAdapter(context, R.layout.widget_scroll_number_item, values);
        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);
        lastList.setAdapter(lastAdapter);
    }

    public static ListView getSecondList(ScrollNumberView view) {
        return view.secondList;
    }

    public static ListView getFirstList(ScrollNumberView view) {
        return view.firstList;
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        switch (state) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                firstList.setSelection(Integer.valueOf(firstDigit));
                secondList.setSelection(Integer.valueOf(secondDigit));
                lastList.setSelection(Integer.valueOf(lastDigit));
                break;
            default:
                break;
        }
    }

    /**
     * 设置显示的数值（最多三位）
     *
     * @param value 数值文本
     */
    public void setValueText(String value) {
        // Empty text, or text longer than three characters, is ignored and leaves the digits and
        // listeners unchanged.
        if (value.length() <= 3 && value.length() != 0) {
            switch (value.length()) {
                // Shorter values are right-aligned with leading zeros: "7" gives 0, 0, 7 and "42"
                // gives 0, 4, 2.
                case 1:
                    lastDigit = value.substring(0, 1);
                    firstDigit = "0";
                    secondDigit = "0";
                    break;
                case 2:
                    lastDigit = value.substring(1, 2);
                    secondDigit = value.substring(0, 1);
                    firstDigit = "0";
                    break;
                case 3:
                    lastDigit = value.substring(2, 3);
                    secondDigit = value.substring(1, 2);
                    firstDigit = value.substring(0, 1);
                    break;
            }
            // The runnables are posted to run later on the UI thread, after the digits above are
            // already stored.
            lastList.post(new ScrollLastDigitRunnable(this));
            secondList.post(new ScrollSecondDigitRunnable(this));
            firstList.post(new ScrollFirstDigitRunnable(this));
            // Listeners are set again on every accepted call; each call replaces the previous
            // listener with the same object.
            lastList.setOnScrollListener(this);
            secondList.setOnScrollListener(this);
            firstList.setOnScrollListener(this);
        }
    }
}
