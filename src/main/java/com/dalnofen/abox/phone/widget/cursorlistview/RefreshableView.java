package com.dalnofen.abox.phone.widget.cursorlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import unnamed.PullRefreshListener;
import unnamed.PullToRefreshHeader;

/**
 * Pull-down refresh around the list it holds: it puts its own header above the list, and when the
 * list is at its top and pulled down far enough and let go, the listener refreshes until
 * stopRefresh.
 */
public class RefreshableView extends LinearLayout {

	private final PullToRefreshHeader header;
	private final int touchSlop;
	private AbsListView listView;
	private PullRefreshListener listener;
	private boolean pulling = false;
	private boolean refreshing = false;
	private float startY;
	private int releaseHeight;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new PullToRefreshHeader(context, 1, "松开刷新", "下拉刷新", "正在刷新…");
		header.setVisibility(View.GONE);
		addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** id tells several refreshable views apart; one view needs none. */
	public void setOnRefreshListener(PullRefreshListener listener, int id) {
		this.listener = listener;
	}

	/** Ends the refresh: the header goes away. */
	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
		header.showPullState();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				listView = (AbsListView) getChildAt(i);
			}
		}
	}

	private boolean isListAtTop() {
		if (listView == null || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - startY > touchSlop && isListAtTop()) {
				pulling = true;
				header.showPullState();
				header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				releaseHeight = header.getMeasuredHeight();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return false;
		}
		int pulled = Math.max((int) ((ev.getY() - startY) / 2), 0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			boolean wasFar = header.getLayoutParams().height >= releaseHeight;
			header.setVisibility(View.VISIBLE);
			header.getLayoutParams().height = pulled;
			header.requestLayout();
			if (!wasFar && pulled >= releaseHeight) {
				header.showReleaseState();
			} else if (wasFar && pulled < releaseHeight) {
				header.restorePullState();
			}
			if (listener != null) {
				listener.onPullProgress(Math.min(100, pulled * 100 / Math.max(releaseHeight, 1)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			header.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (listener != null) {
				listener.onPullRelease();
			}
			if (pulled >= releaseHeight) {
				refreshing = true;
				header.showRefreshingState();
				header.requestLayout();
				if (listener != null) {
					listener.onPullRefresh();
				}
			} else {
				stopRefresh();
			}
			return true;
		}
		return true;
	}
}
