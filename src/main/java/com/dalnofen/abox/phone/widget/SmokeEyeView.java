/*
 * A rotary dial widget: it shows a smoke value as a number and lets the user raise or lower it by
 * turning a dot image around the view's centre. computeAngle turns touch coordinates into an angle
 * about the centre. rotateDial turns a matrix that every instance shares and adds the degrees to
 * an accumulator, which updateValue spends in 30-degree steps on a value held between 0 and 200.
 * setState resets the dial, picks the icons and animations for the stopped, working, warning or
 * idle state, and turns rotation on only in the working state. After release, the image view
 * fields are null, so any later call that touches those views fails.
 */
package com.dalnofen.abox.phone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import unnamed.SmokeEyeAnimationListener;
import unnamed.SmokeEyeGestureListener;
import unnamed.SmokeEyeLayoutListener;
import unnamed.SmokeEyeTouchListener;

public class SmokeEyeView extends FrameLayout {

	private final String tag = "SmokeEyeView";
	private Context context;
	private ViewGroup layout;

	private ImageView backView1;
	private ImageView backView2;
	private ImageView statusView;
	private ImageView rotateView;
	private ImageView settingView;
	private ImageView warningView;
	private TextView titleView;
	private TextView valueView;
	private TextView unitView;
	private ScrollNumberView scrollNumberView;

	private int viewHeight;
	private int viewWidth;

	/**
	 * The matrix is static, so every instance shares it, and constructing another SmokeEyeView
	 * resets it.
	 */
	private static Matrix rotateMatrix;

	private Animation rotateAnimation;
	private Animation rotateOnceAnimation;
	private Animation alphaAnimation;
	private boolean rotationEnabled = false;
	private boolean touchEnabled;

	/**
	 * Holds the degrees turned since the last value step; updateValue spends it 30 degrees at a
	 * time.
	 */
	private double accumulatedAngle = 0D;
	/**
	 * These two flags remember the last quadrant a touch was in, so that a move across the 0/360
	 * seam, between quadrants 1 and 4, can be detected.
	 */
	private boolean wasInQuadrant4 = false;
	private boolean wasInQuadrant1 = false;
	/**
	 * When either wrap flag is set, the next rotateDial call leaves its delta out of
	 * accumulatedAngle and clears both flags.
	 */
	private boolean wrappedForward = false;
	private boolean wrappedBackward = false;

	private GestureDetector gestureDetector;

	private boolean[] flags;
	private int smokeValue;

	private Bitmap back1Bitmap;
	private Bitmap back2Bitmap;
	private Bitmap warningBitmap;
	private Bitmap settingBitmap;
	private Bitmap dotBitmap;
	private Bitmap statusBitmap;

	public SmokeEyeView(Context context) {
		this(context, null);
	}

	public SmokeEyeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public SmokeEyeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// A software layer is requested only when SDK_INT is above 11; the SuppressLint covers
		// this newer API call.
		if (Build.VERSION.SDK_INT > 11) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context;
		// Inflating with this as the root attaches the layout's children to this FrameLayout and
		// returns this, so layout is the view itself.
		layout = (ViewGroup) LayoutInflater.from(this.context).inflate(
				R.layout.widget_smoke_eye_layout, this);
		initViews();
	}

	private void initViews() {

		backView1 = (ImageView) layout.findViewById(R.id.iv_se_back1);
		backView2 = (ImageView) layout.findViewById(R.id.iv_se_back2);
		rotateView = (ImageView) layout.findViewById(R.id.iv_smoke_eye_rotate);
		statusView = (ImageView) layout.findViewById(R.id.iv_smoke_eye_status);
		settingView = (ImageView) layout
				.findViewById(R.id.iv_smoke_eye_setting);
		warningView = (ImageView) layout
				.findViewById(R.id.iv_smoke_eye_warning);
		titleView = (TextView) layout.findViewById(R.id.tv_smoke_eye_title);
		valueView = (TextView) layout.findViewById(R.id.tv_smoke_eye_value);
		unitView = (TextView) layout.findViewById(R.id.tv_smoke_eye_unit);
		rotateView.getViewTreeObserver().addOnGlobalLayoutListener(
				new SmokeEyeLayoutListener(this));
		rotateView.setOnTouchListener(new SmokeEyeTouchListener(this));
		gestureDetector = new GestureDetector(context,
				new SmokeEyeGestureListener(this));
		// A five-entry flag array handed out through getFlags; nothing in this class writes to it.
		flags = new boolean[5];
		if (rotateMatrix == null) {
			rotateMatrix = new Matrix();
		} else {
			rotateMatrix.reset();
		}
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_rotate_infinite);
		rotateOnceAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_rotate_only_once);
		alphaAnimation = AnimationUtils.loadAnimation(context,
				R.anim.alpha_infinite);
		LinearInterpolator lir = new LinearInterpolator();
		// A linear interpolator keeps the endless status spin at a constant speed instead of
		// easing at each turn.
		rotateAnimation.setInterpolator(lir);
		statusView.setVisibility(View.GONE);
		settingView.setVisibility(View.GONE);
		warningView.setVisibility(View.GONE);
		scrollNumberView = (ScrollNumberView) layout
				.findViewById(R.id.snv_smoke_eye);
		
		// 设定背景图片
		back1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_yw_lcd1_a);
		back2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_yw_lcd0_a);
		settingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_yw_c3_a);
		warningBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_yw_lcd2_a);
		dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_yw_dot_a);
		
		backView1.setImageBitmap(back1Bitmap);
		backView2.setImageBitmap(back2Bitmap);
		settingView.setImageBitmap(settingBitmap);
		warningView.setImageBitmap(warningBitmap);
		rotateView.setImageBitmap(dotBitmap);
	}

	public void setErrIconVisible(int visible) {
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public boolean isRotationEnabled() {
		return rotationEnabled;
	}

	public boolean[] getFlags() {
		return flags;
	}

	public static Matrix getRotateMatrix() {
		return rotateMatrix;
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	public ImageView getRotateView() {
		return rotateView;
	}

	public ImageView getSettingView() {
		return settingView;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public void setAccumulatedAngle(double accumulatedAngle) {
		this.accumulatedAngle = accumulatedAngle;
	}

	public void rotate(float degrees) {
		rotateDial(degrees);
	}

	public double getAngle(double x, double y) {
		return computeAngle(x, y);
	}

	public static int quadrantOf(double x, double y) {
		return quadrantOf2(x, y);
	}

	/**
	 * The dot turns about the point viewWidth/2, viewHeight/2, using integer division, so the size
	 * must be set through setViewWidth and setViewHeight first. When rotation is off, the view is
	 * only invalidated.
	 */
	private void rotateDial(float degrees) {
		if (rotationEnabled) {
			rotateMatrix.postRotate(degrees, viewWidth / 2, viewHeight / 2);
			rotateView.setImageMatrix(rotateMatrix);

			// On a seam crossing, the step's delta is dropped, because passing from near 360 to
			// near 0 would otherwise add a jump of almost a full turn.
			if (wrappedForward || wrappedBackward) {
				wrappedForward = false;
				wrappedBackward = false;
			} else {
				accumulatedAngle += degrees;
			}

			updateValue();
		}
		invalidate();
	}

	/**
	 * At most one step happens per call, and the leftover stays for later calls. For example, 75
	 * accumulated degrees raise the value by 1 and leave 45. A total of exactly 30 does not step,
	 * and at the 0 or 200 bound the angle is still used up.
	 */
	private void updateValue() {
		if (accumulatedAngle > 0) {
			if (accumulatedAngle > 30) {
				if (smokeValue < 200) {
					smokeValue++;
				}
				accumulatedAngle -= 30;
			}
		} else {
			if (accumulatedAngle < -30) {
				if (smokeValue > 0) {
					smokeValue--;
				}
				accumulatedAngle += 30;
			}
		}
		valueView.setText(smokeValue + "");
	}

	private double computeAngle(double x, double y) {

		// Screen y grows downward, so it is flipped to make "up" positive before the origin moves
		// to the view centre.
		y = viewHeight - y;

		x = x - viewWidth / 2D;
		y = y - viewHeight / 2D;

		// Gives 0 to 360 degrees, counterclockwise from the right. For example, x=1, y=-1 is
		// quadrant 4: asin(-0.707) is -45, so the result is 315. A touch exactly at the centre
		// gives 0/0 inside asin, and so NaN.
		int quadrant = quadrantOf2(x, y);
		double a = 0D;
		switch (quadrant) {
		case 1:
			a = Math.asin(y / Math.hypot(x, y)) * 180.0 / Math.PI;
			// Moving from quadrant 4 into 1 sets wrappedBackward, and moving from 1 into 4 sets
			// wrappedForward; passing through quadrant 2 or 3 clears both memories.
			if (wasInQuadrant4) {
				wrappedBackward = true;
			}
			wasInQuadrant4 = false;
			wasInQuadrant1 = true;
			break;
		case 2:
		case 3:
			wasInQuadrant4 = false;
			wasInQuadrant1 = false;
			a = 180.0 - (Math.asin(y / Math.hypot(x, y)) * 180.0 / Math.PI);
			break;
		case 4:
			a = 360.0 + (Math.asin(y / Math.hypot(x, y)) * 180.0 / Math.PI);
			if (wasInQuadrant1) {
				wrappedForward = true;
			}
			wasInQuadrant4 = true;
			wasInQuadrant1 = false;
			break;
		default:
			break;
		}
		return a;
	}

	/**
	 * Points on an axis go to the upper or right side: x=0 counts as x >= 0, y=0 counts as upper,
	 * and the centre is quadrant 1.
	 */
	private static int quadrantOf2(double x, double y) {
		if (x >= 0) {
			return y >= 0 ? 1 : 4;
		} else {
			return y >= 0 ? 2 : 3;
		}
	}

	public void setState(boolean isPpm, String currentValue,
			boolean onWorkingState, boolean isWarning, boolean isStop) {

		// Each call disables touch and puts the dot back at zero rotation.
		touchEnabled = false;
		rotateMatrix.reset();
		rotateView.setImageMatrix(rotateMatrix);
		// A stop leaves rotationEnabled and the enabled state of rotateView as they were.
		if (isStop) {
			statusView.clearAnimation();
			statusView.setBackgroundDrawable(null);
			warningView.setVisibility(View.INVISIBLE);
			warningView.clearAnimation();
		} else {
			if (onWorkingState) {
				settingView.startAnimation(rotateOnceAnimation);
				rotateOnceAnimation.setAnimationListener(new SmokeEyeAnimationListener(this));
				statusView.clearAnimation();
				statusView.setVisibility(View.GONE);
				settingView.setVisibility(View.VISIBLE);
				warningView.setVisibility(View.INVISIBLE);
				warningView.clearAnimation();
			} else {
				statusView.startAnimation(rotateAnimation);
				settingView.clearAnimation();
				settingView.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				if (isWarning) {
					warningView.setVisibility(View.VISIBLE);
					warningView.startAnimation(alphaAnimation);
					statusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_yw_c2_a);
				} else {
					warningView.setVisibility(View.INVISIBLE);
					warningView.clearAnimation();
					statusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_yw_c1_a);
				}
				statusView.setImageBitmap(statusBitmap);
			}
			// Rotation, and so any change of value, is possible only in the working state.
			rotationEnabled = onWorkingState;
			rotateView.setEnabled(onWorkingState);
		}

		// A null or non-numeric string makes smokeValue 1, while valueView still shows the raw
		// string.
		try {
			smokeValue = Integer.valueOf(currentValue);
		} catch (Exception e) {
			smokeValue = 1;
		}

		valueView.setText(currentValue);
		// In time mode, the title is the same whether or not the widget is working.
		if (isPpm) {
			if (onWorkingState) {
				titleView.setText(getResources().getString(
						R.string.smoke_eye_warning_ppm));
			} else {
				titleView.setText(getResources().getString(
						R.string.smoke_eye_current_ppm));
			}
			unitView.setText(getResources().getString(
					R.string.smoke_eye_warning_ppm_unit));
		} else {
			titleView.setText(getResources().getString(
					R.string.smoke_eye_warning_time));
			unitView.setText(getResources().getString(
					R.string.smoke_eye_warning_time_unit));
		}
	}

	/**
	 * Returns the value as the dial has left it. For example, "10" passed to setState and then two
	 * 30-degree steps forward gives "12".
	 */
	public String getSettingValue() {
		return smokeValue + "";
	}
	
	/**
	 * The isRecycled checks let release run on bitmaps that are already recycled. Only the last
	 * status bitmap decoded by setState is recycled here.
	 */
	public void release() {
		if (back1Bitmap != null && !back1Bitmap.isRecycled()) {
			back1Bitmap.recycle();
		}
		if (back2Bitmap != null && !back2Bitmap.isRecycled()) {
			back2Bitmap.recycle();
		}
		if (settingBitmap != null && !settingBitmap.isRecycled()) {
			settingBitmap.recycle();
		}
		if (warningBitmap != null && !warningBitmap.isRecycled()) {
			warningBitmap.recycle();
		}
		if (dotBitmap != null && !dotBitmap.isRecycled()) {
			dotBitmap.recycle();
		}
		if (statusBitmap != null && !statusBitmap.isRecycled()) {
			statusBitmap.recycle();
		}

		backView1.setImageBitmap(null);
		backView2.setImageBitmap(null);
		warningView.setImageBitmap(null);
		settingView.setImageBitmap(null);
		rotateView.setImageBitmap(null);
		statusView.setImageBitmap(null);
		
		backView1 = null;
		backView2 = null;
		warningView = null;
		settingView = null;
		rotateView = null;
		statusView = null;
	}
}
