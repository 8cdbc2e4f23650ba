package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a circle, with a ring of the circle colour and outer width around it; with
 * setIsDefault(false) the image is drawn as it is.
 */
public class CircleImageView extends ImageView {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private int circleOuter = 0;
	private boolean isDefault = true;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.WHITE);
	}

	public void setCircleColor(int color) {
		ringPaint.setColor(color);
		invalidate();
	}

	public void setCircleOuter(int width) {
		circleOuter = width;
		invalidate();
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isDefault) {
			super.onDraw(canvas);
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		clip.reset();
		clip.addCircle(cx, cy, radius - circleOuter, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (circleOuter > 0) {
			ringPaint.setStrokeWidth(circleOuter);
			canvas.drawCircle(cx, cy, radius - circleOuter / 2f, ringPaint);
		}
	}
}
