package com.dalnofen.abox.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.Action;
import unnamed.PullToRefreshHeader;

/**
 * A list or grid that refreshes when pulled down from its top: a header above it tells to pull,
 * to release and that it is refreshing; releasing far enough runs the Action until
 * onRefreshComplete. The list itself sits in a FrameLayout.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private final T refreshableView;
	private final PullToRefreshHeader header;
	private final int touchSlop;
	private Action onRefreshListener;
	private int state = STATE_IDLE;
	private float startY;
	private int releaseHeight;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new PullToRefreshHeader(context, 1, "松开刷新", "下拉刷新", "正在刷新…");
		header.setVisibility(View.GONE);
		addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		FrameLayout holder = new FrameLayout(context);
		holder.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(Action listener) {
		onRefreshListener = listener;
	}

	/** Ends the refresh: the header goes away. */
	public void onRefreshComplete() {
		state = STATE_IDLE;
		header.setVisibility(View.GONE);
		header.showPullState();
	}

	private boolean isReadyForPull() {
		if (refreshableView.getChildCount() == 0) {
			return true;
		}
		return refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - startY > touchSlop && isReadyForPull()) {
				state = STATE_PULL;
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
		if (state != STATE_PULL && state != STATE_RELEASE) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int pulled = (int) ((ev.getY() - startY) / 2);
			header.setVisibility(View.VISIBLE);
			header.getLayoutParams().height = Math.max(pulled, 0);
			header.requestLayout();
			if (state == STATE_PULL && pulled >= releaseHeight) {
				state = STATE_RELEASE;
				header.showReleaseState();
			} else if (state == STATE_RELEASE && pulled < releaseHeight) {
				state = STATE_PULL;
				header.restorePullState();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			header.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (state == STATE_RELEASE) {
				state = STATE_REFRESHING;
				header.showRefreshingState();
				header.requestLayout();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return true;
	}
}
