/*
 * Inflates a layout that holds two ShareInfoView rows and exposes them through getRow1 and
 * getRow2, so callers fill each row through the ShareInfoView setters. The casts in bindViews
 * require the two ids in the layout to be ShareInfoView instances.
 */
package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class ShareRowView extends FrameLayout {
    private Context context;
    private ViewGroup root;
    private ShareInfoView row1;
    private ShareInfoView row2;

    public ShareRowView(Context context) {
        this(context, null);
    }

    public ShareRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareRowView(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root attaches both rows to this view, so root is this view
        // itself.
        root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.share_row_view, this);
        bindViews();
    }

    private void bindViews() {
        row1 = (ShareInfoView) root.findViewById(R.id.sv_row1);
        row2 = (ShareInfoView) root.findViewById(R.id.sv_row2);
    }

    public ShareInfoView getRow1() {
        return row1;
    }
    public ShareInfoView getRow2() {
        return row2;
    }
}
