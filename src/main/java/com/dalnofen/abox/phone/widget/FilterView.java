/*
 * Shows a filter panel with a type list and a status list, both inflated from one layout into this
 * LinearLayout. The constructor inflates the layout, looks up the child views, then attaches
 * item-click listeners that are given this view. Static accessors let outside code reach the
 * private lists and adapters. Callers pass data through setFilterItems, which builds a fresh
 * adapter for each list and hides the status section when there are no status items.
 */
package com.dalnofen.abox.phone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

import unnamed.FilterToggleListener;
import unnamed.FilterGroupClickListener;
import unnamed.FilterAdapter;
import unnamed.FilterItem;

public class FilterView extends LinearLayout {
    private Context context;
    private ViewGroup root;

    /**
     * These start as empty lists so the getters return non-null before setFilterItems runs.
     * setFilterItems then replaces them with the caller's own lists by assignment, without
     * copying.
     */
    private ArrayList filterStatus=new ArrayList();
    private ArrayList filterTypes=new ArrayList();

    private LinearLayout statusLayout;
    private ListView typeList;
    private ListView statusList;
    private TextView typeLabel;
    private TextView statusLabel;

    private FilterAdapter typeAdapter;
    private FilterAdapter statusAdapter;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public FilterView(Context context, AttributeSet attrs, int style) {
        super(context, attrs);
        // setLayerType exists from API 11 onward. The strict > check leaves API 11 itself on the
        // default layer.
        if (Build.VERSION.SDK_INT > 11) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view, so root is
        // this view and later findViewById calls search those children.
        root = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.widget_filter_layout, this);
        initViews();
        // Listeners are bound after initViews because they are set on the lists that initViews
        // looks up.
        bindListeners();
    }

    public static Context getViewContext(FilterView view) {
        return view.context;
    }

    private void initViews() {
        typeLabel = (TextView) root.findViewById(R.id.tv_filter_type);
        statusLabel = (TextView) root.findViewById(R.id.tv_filter_status);
        statusLayout = (LinearLayout) root.findViewById(R.id.ll_filter_status);
        typeList = (ListView) root.findViewById(R.id.lv_filter_type);
        statusList = (ListView) root.findViewById(R.id.lv_filter_status);
    }

    public static ArrayList getFirstItems(FilterView view) {
        return view.filterTypes;
    }

    private void bindListeners() {
        typeList.setOnItemClickListener(new FilterToggleListener(this));
        statusList.setOnItemClickListener(new FilterGroupClickListener(this));
    }

    public static FilterAdapter getFirstAdapter(FilterView view) {
        return view.typeAdapter;
    }

    public static ArrayList getSecondItems(FilterView view) {
        return view.filterStatus;
    }

    public static FilterAdapter getSecondAdapter(FilterView view) {
        return view.statusAdapter;
    }

    /**
     * 设置状态信息、类型信息适配器
     *
     * @param status 状态信息数据
     * @param types  类型信息数据
     */
    public void setFilterItems(ArrayList status, ArrayList types) {
        this.filterStatus = status;
        this.filterTypes = types;
        // A new adapter is made on every call, so an adapter fetched through getFirstAdapter
        // before this call no longer backs the list.
        typeAdapter = new FilterAdapter(this, filterTypes);
        typeList.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();

        //如果没有状态数据，则不显示状态控件
        if (filterStatus.size() == 0) {
            statusLayout.setVisibility(GONE);
        } else {
            statusLayout.setVisibility(VISIBLE);
            statusAdapter = new FilterAdapter(this, filterStatus);
            statusList.setAdapter(statusAdapter);
            statusAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<FilterItem> getFilterStatus() {
        return filterStatus;
    }

    public ArrayList getFilterTypes() {
        return filterTypes;
    }
}
