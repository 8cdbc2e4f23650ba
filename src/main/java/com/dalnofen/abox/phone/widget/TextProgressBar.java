/*
 * A ProgressBar that draws a text label at its centre and swaps its progress drawable by level.
 * The constructors call setTextSize before initPaint, because initPaint reads textSizePx.
 * updateProgress and onDraw are synchronized, so the text and drawable change together.
 */
package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class TextProgressBar extends ProgressBar {

	private String text;
	private Paint textPaint;
	private float textSizePx;

	public TextProgressBar(Context context) {
		super(context);
		setTextSize(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTextSize(context);
		initPaint();
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#161616"));
		textPaint.setTextSize(textSizePx);
		text = "-";
    }

	private void setText(String text) {
		this.text = text;
	}

	/**
	 * Progress up to 50 uses the base drawable, 51 to 90 the "_m" one, and anything higher the
	 * "_h" one; for example, 75 picks "_m". A new drawable is loaded on each call.
	 */
	public synchronized void updateProgress(int progressNum, String text) {
		setText(text);
		if (progressNum <= 50) {
			this.setProgressDrawable(getResources().getDrawable(
					R.drawable.progressbar_drawable));
		} else if (progressNum <= 90) {
			this.setProgressDrawable(getResources().getDrawable(
					R.drawable.progressbar_drawable_m));
		} else {
			this.setProgressDrawable(getResources().getDrawable(
					R.drawable.progressbar_drawable_h));
		}
		super.setProgress(progressNum);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 取得文字的长度和高度
		Rect rect = new Rect();
		// text must not be null, because updateProgress passes its argument straight through and
		// this line calls text.length().
		textPaint.getTextBounds(text, 0, text.length(), rect);

		// 使文字在progressbar中正中间
		int x = (int) (getWidth() / 2 - rect.centerX());
		int y = (int) (getHeight() / 2 - rect.centerY());
		canvas.drawText(text, x, y, textPaint);
	}

	public void setTextSize(Context context) {
		// 转换为sp
		textSizePx = (context.getResources().getDisplayMetrics().scaledDensity * getResources().getDimension(R.dimen.font_size_6)) + 0.5f;
	}

}
