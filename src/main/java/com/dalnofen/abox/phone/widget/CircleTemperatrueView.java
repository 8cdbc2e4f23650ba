/*
 * Draws a circular temperature-style dial: a dial bitmap, a coloured arc track of sweepAngle
 * degrees beginning at startAngle, and arrow bitmaps that mark positions on it. Values map
 * linearly to arc offsets by angle = (value - absoluteMin) * degreesPerUnit, and each setter turns
 * that offset into a point on a circle of radius around the centre. onAttachedToWindow decodes the
 * bitmaps, and onMeasure uses their sizes to derive the centre, radius and touch bounds before it
 * reapplies the stored values. With type 0 the view only displays currentValue, with gradient
 * zones built by updateGradients; with type 1 onTouch lets the min and max thumbs be dragged and
 * reports both values to the TouchListener.
 */
package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import unnamed.AttrStyleables;
import unnamed.RangeBound;
import unnamed.TouchListener;

public class CircleTemperatrueView extends View implements View.OnTouchListener {
	/**
	 * Radius of the drawn arc and of the circle on which thumb and pointer positions are placed;
	 * set in onMeasure.
	 */
	private float radius = 0.0f;// 滑块半径
	/**
	 * Wider radius that bounds the touch area and scales the x-to-angle mapping in pointToAngle.
	 */
	private float touchRadius = 0;
	private float rectInset = 80.0f;
	private float strokeWidth = 15.0f;
	private float minThumbX = 0.0f;// 最小滑块所在X坐标
	private float minThumbY = 0.0f;// 最小滑块所在Y坐标
	private float maxThumbX = 0.0f;// 最大滑块所在X坐标
	private float maxThumbY = 0.0f;// 最大滑块所在Y坐标
	private float valueThumbX = 0.0f;// 目标滑块所在X坐标
	private float valueThumbY = 0.0f;// 目标滑块所在Y坐标
	private float centerX = 0.0f;// 中心点X坐标
	private float centerY = 0.0f;// 中心点Y坐标
	/**
	 * Touch rectangle set in onMeasure; moveThumb ignores points outside it, so the thumb keeps
	 * its last position.
	 */
	private float boundLeft = 0.0f;
	private float boundRight = 0.0f;
	private float boundTop = 0.0f;
	private float boundBottom = 0.0f;
	private float minValue = 0.0f;// 滑动条所选最小值
	private float maxValue = 100.0f;// 滑动条所选最大值
	/**
	 * Value range read from XML; onMeasure divides sweepAngle by their difference, so equal bounds
	 * give an infinite degreesPerUnit.
	 */
	private int absoluteMin = 0;
	private int absoluteMax = 100;
	/**
	 * Canvas angles run clockwise from the positive x axis, so the track starts at 140 degrees and
	 * ends at 400, which is the same direction as 40.
	 */
	private float startAngle = 140;// 起始角度
	private float sweepAngle = 260;// 圆周角度
	private float dialRotation = 0.0f;// 仪表盘旋转角度
	/**
	 * NaN marks that no value has been set; onMeasure reapplies the value only when it is a
	 * number.
	 */
	private float currentValue = Float.NaN;// 当前监测数据
	/**
	 * Offsets of the min and max thumbs from startAngle, kept within 0..sweepAngle by the
	 * normalized setters.
	 */
	private float minAngle = 0.0f;
	private float maxAngle = 0.0f;
	/**
	 * Half-width of each gradient zone around a thumb in mode 0, computed by updateGradients.
	 */
	private float thumbAngle = 0.0f;// 滑块所占角度
	/**
	 * The default equals 260 / 100 for the default range; onMeasure recomputes it from the XML
	 * bounds.
	 */
	private float degreesPerUnit = 2.6f;
	/**
	 * Thumb being dragged, or null when the touch did not land near one.
	 */
	private RangeBound pressedThumb;
	private boolean dragging;
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();// 位图工厂参数
	private Bitmap dialBitmap;// 刻度盘背景
	private Bitmap arrowBitmap;// 指针
	private Paint paint;// 绘图
	private float dialX = 0.0f;// 仪表盘左上角X坐标
	private float dialY = 0.0f;// 仪表盘左上角Y坐标
	private float lastTouchX;
	private RectF arcRect = new RectF();
	private LinearGradient minGradient;// 最小值起始渐变
	private LinearGradient maxGradient;// 最大值起始渐变
	private int measuredWidth = 0;// 测量宽度
	private int measuredHeight = 0;// 测量高度
	private float dialWidth = 0f;// 表盘宽度
	private float dialHeight = 0f;// 表盘高度
	private float arrowWidth = 0f;// 指针宽度
	private float arrowHeight = 0f;// 指针高度
	private int startColor = 0xff4BD562;// 起始渐变颜色
	private int endColor = 0xffFF3F00;// 结束渐变颜色
	private int type = 0; // 0：显示当前值；1：可拖动区间
	private Bitmap trackBitmap;
	/**
	 * End points of the two gradient shaders, computed by updateGradients.
	 */
	private float minStartX;
	private float minStartY;
	private float minEndX;
	private float minEndY;
	private float maxStartX;
	private float maxStartY;
	private float maxEndX;
	private float maxEndY;

	public CircleTemperatrueView(Context context) {
		this(context, null);
	}

	public CircleTemperatrueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleTemperatrueView(Context context, AttributeSet attrs,
			int defrStyle) {
		super(context, attrs, defrStyle);
		// Indices refer to AttrStyleables.CicleTemperatrueRange: 0 and 1 give the absolute bounds,
		// 3 the start colour and 2 the end colour; missing attributes keep the field defaults.
		TypedArray attrArray = context.obtainStyledAttributes(attrs,
				AttrStyleables.CicleTemperatrueRange, defrStyle, 0);
		absoluteMin = attrArray.getInteger(0, absoluteMin);
		absoluteMax = attrArray.getInteger(1, absoluteMax);

		startColor = attrArray.getColor(3, startColor);
		endColor = attrArray.getColor(2, endColor);

		// The TypedArray must be recycled once reading is done and must not be used again.
		attrArray.recycle();

		paint = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.ANTI_ALIAS_FLAG
				| Paint.DITHER_FLAG);
		// The view listens to its own touches, so onTouch receives every event.
		setOnTouchListener(this);
	}

	/**
	 * Chooses a thumb by horizontal distance only: a thumb counts when touchX lies within radius
	 * of its x. When both count, a touch left of the max thumb picks MIN, else one right of the
	 * min thumb picks MAX, else touchX / (2 * touchRadius) above 0.5 picks MIN; e.g. thumbs at x
	 * 100 and 120 with radius 30 and a touch at 110 give MIN. Null makes ACTION_DOWN hand the
	 * event to the default View handling.
	 */
	private RangeBound pickThumb(float touchX) {
		boolean minAvailable = isNear(touchX, minThumbX); // 判断是否点击最小滑区域
		boolean maxAvailable = isNear(touchX, maxThumbX); // 判断是否点击最大滑区域
		if (minAvailable && maxAvailable) {
			return touchX < maxThumbX ? RangeBound.MIN : touchX > minThumbX ? RangeBound.MAX
					: touchX / (touchRadius * 2) > 0.5f ? RangeBound.MIN
							: RangeBound.MAX;
		}
		if (minAvailable) {
			return RangeBound.MIN;
		}
		if (maxAvailable) {
			return RangeBound.MAX;
		}
		return null;
	}

	/**
	 * Follows the active pointer, which may not be the first finger, converts its position to an
	 * arc offset and applies it to whichever thumb is pressed.
	 */
	private final void moveThumb(MotionEvent ev) {
		int pointerIndex = ev.findPointerIndex(activePointerId);
		float x = ev.getX(pointerIndex);
		float y = ev.getY(pointerIndex);
		if (y < boundTop || y > boundBottom || x < boundLeft
				|| x > boundRight) {
			return;
		}
		if (RangeBound.MIN.equals(pressedThumb)) {
			setNormalizedMinValue(pointToAngle(x, y));
		} else if (RangeBound.MAX.equals(pressedThumb)) {
			setNormalizedMaxValue(pointToAngle(x, y));
		}

	}

	/**
	 * True when the two x values differ by at most the arc radius.
	 */
	private boolean isNear(float touchX, float thumbX) {
		return Math.abs(touchX - thumbX) <= radius;
	}

	/**
	 * Approximates the arc offset from x alone rather than from the true angle: (x - boundLeft)
	 * spans 0..2*touchRadius and is scaled to 0..180 degrees. Above the centre the offset runs
	 * from 40 to 220, left to right; below it the left half counts down from 40, the right half
	 * counts down from 400, and the centre column gives 0. E.g. a touch at the top centre gives 40
	 * + 90 = 130, the middle of a 260-degree sweep.
	 */
	private double pointToAngle(float x, float y) {
		double angle = 0;

		if (y < centerY) { // 起点开始顺时针旋转，第一四象限
			angle = (180 - startAngle)
					+ (180 / (touchRadius * 2)) * (x - boundLeft);

		} else if (x < centerX) {
			// 第二象限，取相反数
			angle = (180 - startAngle)
					- (180 / (touchRadius * 2)) * (x - boundLeft);

		} else if (x > centerX) {
			// 第三象限，取相反数
			angle = (180 - startAngle + 360)
					- (180 / (touchRadius * 2)) * (x - boundLeft);

		} else {
			angle = 0;
		}

		// Clamps into the track, so touches in the gap below the dial pin the thumb to one end or
		// the other.
		angle = Math.min(sweepAngle, Math.max(0, angle));
		return angle;
	}
	/**
	 * Id of the pointer that drives the thumb; replaced on ACTION_DOWN and ACTION_POINTER_DOWN.
	 */
	private int activePointerId = 255; // 手指ID
	
	/**
	 * Stops scrolling parents from taking over the gesture once a drag starts.
	 */
	private void disallowParentIntercept() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		} 
	}

	/**
	 * When the active pointer lifts, control passes to pointer index 0, or to 1 if the lifted one
	 * was index 0, and lastTouchX is read from that pointer.
	 */
	private final void onPointerUp(MotionEvent ev) {
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastTouchX = ev.getX(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
		}
	}
	
 
	/**
	 * Sizes the gradient zones so neighbouring zones cannot overlap: thumbAngle becomes half the
	 * smallest gap next to a thumb that is not at an end. E.g. minAngle 60, maxAngle 200 and sweep
	 * 260 give gaps 60, 140 and 60, so thumbAngle is 30. Each shader then runs between the circle
	 * points at the thumb's absolute angle minus and plus thumbAngle, with 3.14 used for pi.
	 */
	public void updateGradients() {

		float awayFromMin = maxAngle - minAngle;
		float awayFromMax = sweepAngle - maxAngle;

		if (0 == minAngle) {
			thumbAngle = awayFromMin < awayFromMax ? awayFromMin : awayFromMax;
		} else if (0 == awayFromMax) {
			thumbAngle = minAngle < awayFromMin ? minAngle : awayFromMin;
		} else {
			thumbAngle = minAngle < awayFromMin ? minAngle : awayFromMin;
			thumbAngle = thumbAngle < awayFromMax ? thumbAngle : awayFromMax;
		}
		thumbAngle /= 2;

		float min = minAngle + startAngle;
		float max = maxAngle + startAngle;
		// Wraps into one turn; cos and sin give the same point either way.
		if (min > 360) {
			min -= 360;
		}
		if (max > 360) {
			max -= 360;
		}

		// A thumb at the track start or end gets no zone: its start and end points coincide,
		// giving a zero-length gradient.
		if (0 != minAngle) {
			min -= thumbAngle;
		}
		minStartX = (float) (centerX + radius * Math.cos(min * 3.14 / 180));
		minStartY = (float) (centerY + radius * Math.sin(min * 3.14 / 180));
		if (0 != minAngle) {
			min += thumbAngle * 2;
		}
		minEndX = (float) (centerX + radius * Math.cos(min * 3.14 / 180));
		minEndY = (float) (centerY + radius * Math.sin(min * 3.14 / 180));

		// The min zone fades from endColor to startColor, and the max zone below fades from
		// startColor to endColor.
		minGradient = new LinearGradient(minStartX, minStartY, minEndX,
				minEndY, endColor, startColor, Shader.TileMode.CLAMP);

		if (0 != awayFromMax) {
			max -= thumbAngle;
		}
		maxStartX = (float) (centerX + radius * Math.cos(max * 3.14 / 180));
		maxStartY = (float) (centerY + radius * Math.sin(max * 3.14 / 180));
		if (0 != awayFromMax) {
			max += thumbAngle * 2;
		}
		maxEndX = (float) (centerX + radius * Math.cos(max * 3.14 / 180));
		maxEndY = (float) (centerY + radius * Math.sin(max * 3.14 / 180));

		maxGradient = new LinearGradient(maxStartX, maxStartY, maxEndX,
				maxEndY, startColor, endColor, Shader.TileMode.CLAMP);

		invalidate();
	}

	public int getAbsoluteMaxValue() {
		return absoluteMax;
	}

	public int getAbsoluteMinValue() {
		return absoluteMin;
	}

	/**
	 * Decodes the dial and arrow bitmaps as RGB_565, which stores no alpha, and records their
	 * sizes for onMeasure; after onDetachedFromWindow has recycled them, a reattach decodes them
	 * again.
	 */
	@Override
	protected void onAttachedToWindow() {
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;// 同时设置才会有效
		decodeOptions.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		dialBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sh_wsd_button1_a, decodeOptions);
		arrowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sh_wsd_arrow1, decodeOptions);
		dialWidth = dialBitmap.getWidth();
		dialHeight = dialBitmap.getHeight();
		arrowWidth = arrowBitmap.getWidth();
		arrowHeight = arrowBitmap.getHeight();
		super.onAttachedToWindow();
	}

	/**
	 * Recycles the bitmaps and nulls the fields, then requests a garbage collection.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (trackBitmap != null) {
			trackBitmap.recycle();
			trackBitmap = null;
		}
		if (dialBitmap != null) {
			dialBitmap.recycle();
			dialBitmap = null;
		}
		if (arrowBitmap != null) {
			arrowBitmap.recycle();
			arrowBitmap = null;
		}
		System.gc(); 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Mode 0 disables the view, which makes onTouch return false, so the dial only displays.
		if (type == 0) {
			this.setEnabled(false);
			// The dial bitmap is rotated about the centre by dialRotation minus 130 degrees; save
			// and restore keep that rotation off the arc.
			canvas.save();
			// 绘制背景
			canvas.rotate(dialRotation - 130, centerX, centerY);
			canvas.drawBitmap(dialBitmap, dialX, dialY, paint);
			canvas.restore();

			// 绘制已滑动模块
			paint.setColor(endColor);
			// The track is drawn as consecutive arcs: solid before the min zone, a gradient across
			// minAngle ± thumbAngle, startColor between the zones, a gradient across the max zone
			// and endColor after it. Each arc except the last is lengthened by 5 degrees so that
			// it overlaps the next.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			// With min at the start the min zone is dropped; the next branch drops the max zone
			// when max is at the end.
			if (0 == minAngle) {
				paint.setColor(startColor);
				canvas.drawArc(arcRect, startAngle, maxAngle - thumbAngle + 5,
						false, paint);
				paint.setShader(maxGradient);
				canvas.drawArc(arcRect, startAngle + maxAngle - thumbAngle,
						thumbAngle * 2 + 5, false, paint);
				// The shader is cleared so the following arc uses the plain colour.
				paint.setShader(null);
				paint.setColor(endColor);
				canvas.drawArc(arcRect, startAngle + maxAngle + thumbAngle,
						sweepAngle - maxAngle - thumbAngle, false, paint);
			} else if (maxAngle == sweepAngle) {
				canvas.drawArc(arcRect, startAngle, minAngle - thumbAngle + 5,
						false, paint);
				paint.setShader(minGradient);
				canvas.drawArc(arcRect, startAngle + minAngle - thumbAngle,
						thumbAngle * 2 + 5, false, paint);
				paint.setShader(null);

				paint.setColor(startColor);
				canvas.drawArc(arcRect, startAngle + minAngle + thumbAngle,
						sweepAngle - minAngle - thumbAngle, false, paint);
			} else {
				canvas.drawArc(arcRect, startAngle, minAngle - thumbAngle + 5,
						false, paint);
				paint.setShader(minGradient);
				canvas.drawArc(arcRect, startAngle + minAngle - thumbAngle,
						thumbAngle * 2 + 5, false, paint);
				paint.setShader(null);

				paint.setColor(startColor);
				canvas.drawArc(arcRect, startAngle + minAngle + thumbAngle,
						maxAngle - minAngle - thumbAngle * 2 + 5, false, paint);
				paint.setShader(maxGradient);
				canvas.drawArc(arcRect, startAngle + maxAngle - thumbAngle,
						thumbAngle * 2 + 5, false, paint);
				paint.setShader(null);
				paint.setColor(endColor);
				canvas.drawArc(arcRect, startAngle + maxAngle + thumbAngle,
						sweepAngle - maxAngle - thumbAngle, false, paint);
			}

			// The arrow is rotated by the value's absolute angle minus 270 degrees about its
			// anchor point and is drawn with its top-centre on that point.
			canvas.save();
			// 箭头
			canvas.rotate(startAngle + dialRotation - 270, valueThumbX,
					valueThumbY);
			canvas.drawBitmap(arrowBitmap, valueThumbX - arrowWidth / 2,
					valueThumbY, paint);
			canvas.restore();
		} else if (1 == type) {
			// Mode 1 enables touch; the range between the thumbs is drawn in startColor and the
			// rest in grey, with one arrow per thumb.
			this.setEnabled(true);
			canvas.save();
			// 绘制背景
			canvas.rotate(dialRotation, centerX, centerY);
			canvas.drawBitmap(dialBitmap, dialX, dialY, paint);
			canvas.restore();

			// 绘制滑块
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);

			// Clears any shader left over from mode 0 so that the plain colours show.
			paint.setShader(null);

			paint.setColor(0xff888888);
			canvas.drawArc(arcRect, startAngle, minAngle, false, paint);
			paint.setColor(startColor);
			canvas.drawArc(arcRect, startAngle + minAngle, maxAngle - minAngle,
					false, paint);
			paint.setColor(0xff888888);
			canvas.drawArc(arcRect, startAngle + maxAngle,
					(sweepAngle - maxAngle), false, paint);

			canvas.save();
			canvas.rotate(startAngle + minAngle - 270, minThumbX, minThumbY);
			canvas.drawBitmap(arrowBitmap, minThumbX - arrowWidth / 2,
					minThumbY, paint);
			canvas.restore();

			canvas.save();
			canvas.rotate(startAngle + maxAngle - 270, maxThumbX, maxThumbY);
			canvas.drawBitmap(arrowBitmap, maxThumbX - arrowWidth / 2,
					maxThumbY, paint);
			canvas.restore();
		}

	}

	/**
	 * Derives the geometry from the measured size and the dial bitmap; e.g. a dial 300 px wide
	 * gives rectInset 50, strokeWidth 10, radius 150 - 50 - 5 = 95 and touchRadius 150 - 25 = 125.
	 * It relies on the bitmap sizes recorded in onAttachedToWindow.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		dialX = (measuredWidth - dialWidth) / 2;
		dialY = (measuredHeight - dialHeight) / 2;
		// Integer division, so an odd width of 301 gives centerX 150.
		centerX = measuredWidth / 2;
		centerY = dialHeight / 2 + dialY;
		rectInset = dialWidth / 6;
		strokeWidth = dialWidth / 30;
		degreesPerUnit = sweepAngle / (absoluteMax - absoluteMin);
		radius = dialWidth / 2 - rectInset - strokeWidth / 2;// 绘制半径
		touchRadius = dialWidth / 2 - rectInset/2;// 触摸半径
		boundLeft = centerX - touchRadius;
		boundRight = centerX + touchRadius;
		boundTop = centerY - dialWidth / 2;
		boundBottom = centerY + dialWidth / 2;
		arcRect.set(dialX + rectInset, dialY + rectInset, dialX + dialWidth
				- rectInset, dialY + dialHeight - rectInset);
		// Reapplying the values recomputes the thumb and pointer points with the new centre,
		// radius and degreesPerUnit.
		setMinValue(minValue);
		setMaxValue(maxValue);
		if (type == 0 && !Float.isNaN(currentValue)) {
			setCurrentValue(currentValue);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// onDraw disables the view in mode 0, so touches are refused there.
		if (!isEnabled())
			return false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:{// 第一个手指按下的时候
				// Uses the last pointer in the event; on ACTION_DOWN this is normally the only
				// one.
				final int index = ev.getPointerCount() - 1;
				activePointerId = ev.getPointerId(index);
				lastTouchX = ev.getX(ev.findPointerIndex(activePointerId));
				pressedThumb = pickThumb(lastTouchX);
				// Touches away from both thumbs go to the default View handler and start no drag.
				if (pressedThumb == null)
					return super.onTouchEvent(ev);
				setPressed(true);
				invalidate();
				dragging = true;
				// The drag starts at once, so the thumb jumps to the touch point.
				moveThumb(ev);
				disallowParentIntercept();
				break;
			}
			case MotionEvent.ACTION_MOVE:
				if (pressedThumb != null) {
					if (dragging) {
						moveThumb(ev);
					} else {
						final int index = ev.findPointerIndex(activePointerId);
						setPressed(true);
						invalidate();
						dragging = true;
						moveThumb(ev);
						disallowParentIntercept();
					}
					// The flag tells the listener whether the min thumb is the one that moved.
					if (rangeListener != null)
						rangeListener.onTouchMove(this, minValue, maxValue,
								(pressedThumb == RangeBound.MIN));
				}
				break;
			case MotionEvent.ACTION_UP:
				// Either branch applies the release point once before the drag ends; pressedThumb
				// is then cleared.
				if (dragging) {
					moveThumb(ev);
					dragging = false;
					setPressed(false);
				} else {// Touch up when we never crossed the touch slop threshold should be interpreted as a tap-seek to that location.
					dragging = true;
					moveThumb(ev);
					dragging = false;
				}
				if (rangeListener != null)
					rangeListener.onTouchMove(this, minValue, maxValue,
							(pressedThumb == RangeBound.MIN));
				pressedThumb = null;
				invalidate();
				break;
			// The newest finger takes over the thumb.
			case MotionEvent.ACTION_POINTER_DOWN: {// 新手指按下
				final int index = ev.getPointerCount() - 1;
				lastTouchX = ev.getX(index);
				activePointerId = ev.getPointerId(index);
				invalidate();
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:// 某新手指抬起
				onPointerUp(ev);
				invalidate();
				break;
			// Ends the drag without applying the last position.
			case MotionEvent.ACTION_CANCEL:// 滑动事件被打断
				if (dragging) {
					dragging = false;
					setPressed(false);
				}
				invalidate();
				break;
		}
		return true;
	}

	/**
	 * 设置当前监测数据
	 * 
	 * @param currentValue
	 */
	public void setCurrentValue(float currentValue) {
		// Example with range 0..100: value 50 gives dialRotation 130 and absolute angle 270, which
		// is the point radius above the centre because canvas y grows downward. The value is not
		// clamped to the range.
		this.currentValue = currentValue;
		dialRotation = (currentValue - this.absoluteMin) * degreesPerUnit;
		float temp = dialRotation + startAngle;
		if (temp > 360) {
			temp -= 360;
		}
		valueThumbX = (float) (centerX + radius * Math.cos(temp * 3.14 / 180));
		valueThumbY = (float) (centerY + radius * Math.sin(temp * 3.14 / 180));
		invalidate();
	}
	
	/**
	 * 设置温度计最大取值
	 * @param maxValue
	 */
	public void setMaxValue(float maxValue) {
		// Only the upper bound is enforced here; values below absoluteMin or below minValue pass
		// through unchanged.
		if (maxValue > this.absoluteMax)
			maxValue = this.absoluteMax;
		this.maxValue = maxValue;
		// E.g. maxValue 100 in the range 0..100 gives maxAngle 260 and absolute angle 400, wrapped
		// to 40.
		maxAngle = (maxValue - this.absoluteMin) * degreesPerUnit;
		float tempMaxAngle = maxAngle + startAngle;
		if (tempMaxAngle > 360) {
			tempMaxAngle -= 360;
		}
		maxThumbX = (float) (centerX + radius * Math.cos(tempMaxAngle * 3.14 / 180));
		maxThumbY = (float) (centerY + radius * Math.sin(tempMaxAngle * 3.14 / 180));
		invalidate();
	}

	/**
	 * 设置温度计最小取值
	 * 
	 * @param minValue
	 */
	public void setMinValue(float minValue) {
		// Only the lower bound is enforced here.
		if (minValue < this.absoluteMin)
			minValue = this.absoluteMin;
		this.minValue = minValue;
		minAngle = (minValue - this.absoluteMin) * degreesPerUnit;
		float tempMinAngle = minAngle + startAngle;
		if (tempMinAngle > 360) {
			tempMinAngle -= 360;
		}
		minThumbX = (float) (centerX + radius * Math.cos(tempMinAngle * 3.14 / 180));
		minThumbY = (float) (centerY + radius * Math.sin(tempMinAngle * 3.14 / 180));
		invalidate();
	}

	/**
	 * Sets normalized max value.
	 * 
	 * @param value
	 *            The new max value to set.
	 */
	public void setNormalizedMaxValue(double value) {
		// The value is an arc offset in degrees. It is held between minAngle and sweepAngle, so
		// the max thumb cannot pass the min thumb, and is then converted back to a value: e.g.
		// offset 130 in the range 0..100 gives 50, from which setMaxValue recomputes the same
		// angle and the thumb point.
		maxAngle = (float) Math.max(0,
				Math.min(sweepAngle, Math.max(value, minAngle)));
		dialRotation = maxAngle - 130;
		setMaxValue(maxAngle / degreesPerUnit + this.absoluteMin);
	}

	/**
	 * Sets normalized min value.
	 * 
	 * @param value
	 *            The new min value to set.
	 */
	public void setNormalizedMinValue(double value) {
		// Works like the max setter, with the offset held between 0 and maxAngle.
		minAngle = (float) Math.max(0,
				Math.min(sweepAngle, Math.min(value, maxAngle)));
		dialRotation = minAngle - 130;
		setMinValue(minAngle / degreesPerUnit + this.absoluteMin);
	}

	/**
	 * Registers given listener callback to notify about changed selected
	 * values.
	 * 
	 * @param listener
	 *            The listener to notify about changed selected values.
	 */
	public void setOnRangeSeekBarChangeListener(TouchListener listener) {
		// onTouch calls the listener on every move and on release.
		this.rangeListener = listener;
	}

	// 滑动监听
	private TouchListener rangeListener;

	/**
	 * 设置指针模式
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
		// Mode 1 bases the dial rotation on the min offset, as setNormalizedMinValue does.
		if (1 == this.type) {
			dialRotation = minAngle - 130;
		}
		invalidate();
	}
}
