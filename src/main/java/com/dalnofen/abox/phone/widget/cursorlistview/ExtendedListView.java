package com.dalnofen.abox.phone.widget.cursorlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.AttrStyleables;
import unnamed.PositionChangedListener;

/**
 * A list that, while it scrolls, shows a panel (the scrollBarPanel layout) beside its scroll bar
 * and lets the PositionChangedListener fill it for the item there; the panel comes and goes with
 * the in and out animations.
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

	private View scrollBarPanel;
	private Animation inAnimation;
	private Animation outAnimation;
	private boolean panelShown = false;
	private boolean scrolling = false;
	private int panelPosition = -1;
	private PositionChangedListener positionChangedListener;
	private OnScrollListener scrollListener;

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.ExtendedListView);
		int panelId = a.getResourceId(AttrStyleables.ExtendedListView_scrollBarPanel, 0);
		int inId = a.getResourceId(AttrStyleables.ExtendedListView_scrollBarPanelInAnimation, 0);
		int outId = a.getResourceId(AttrStyleables.ExtendedListView_scrollBarPanelOutAnimation, 0);
		a.recycle();
		if (panelId != 0) {
			scrollBarPanel = LayoutInflater.from(context).inflate(panelId, this, false);
		}
		if (inId != 0) {
			inAnimation = AnimationUtils.loadAnimation(context, inId);
		}
		if (outId != 0) {
			outAnimation = AnimationUtils.loadAnimation(context, outId);
		}
		super.setOnScrollListener(this);
	}

	public void setOnPositionChangedListener(PositionChangedListener listener) {
		positionChangedListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrolling = scrollState != SCROLL_STATE_IDLE;
		if (!scrolling && panelShown) {
			panelShown = false;
			if (scrollBarPanel != null && outAnimation != null) {
				scrollBarPanel.startAnimation(outAnimation);
			}
			invalidate();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollBarPanel != null && positionChangedListener != null && totalItemCount > 0
				&& getChildCount() > 0) {
			int range = computeVerticalScrollRange();
			int thumbMiddle = range <= 0 ? 0 : (int) ((long) getHeight()
					* (computeVerticalScrollOffset() + computeVerticalScrollExtent() / 2) / range);
			int position = pointToPosition(getWidth() / 2, thumbMiddle);
			if (position == INVALID_POSITION) {
				position = firstVisibleItem;
			}
			position = Math.min(position, getCount() - 1);
			if (position != panelPosition) {
				panelPosition = position;
				positionChangedListener.onPositionChanged(this, position, scrollBarPanel);
			}
			layoutPanel(thumbMiddle);
			if (scrolling && !panelShown) {
				panelShown = true;
				if (inAnimation != null) {
					scrollBarPanel.startAnimation(inAnimation);
				}
			}
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void layoutPanel(int middle) {
		scrollBarPanel.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		int width = scrollBarPanel.getMeasuredWidth();
		int height = scrollBarPanel.getMeasuredHeight();
		int left = getWidth() - width - getVerticalScrollbarWidth();
		int top = Math.max(0, Math.min(middle - height / 2, getHeight() - height));
		scrollBarPanel.layout(left, top, left + width, top + height);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBarPanel != null && (panelShown || scrollBarPanel.getAnimation() != null
				&& !scrollBarPanel.getAnimation().hasEnded())) {
			drawChild(canvas, scrollBarPanel, getDrawingTime());
		}
	}
}
