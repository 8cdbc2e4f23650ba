/*
 * Draws a circular progress ring with an optional status icon at its centre. setProgress turns a
 * percentage string into a sweep angle and invalidates the view. setStatus picks and decodes the
 * centre bitmap. onDraw paints two thin guide circles, the progress arc between them and then the
 * bitmap, with sizes in dp measured from the view's half-width.
 */
package com.dalnofen.abox.phone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class RingView extends View {
    private final Context context;
    private final Paint paint;
    /**
     * Arc length in degrees, drawn clockwise from the top; 0 draws no visible arc.
     */
    private int sweepAngle;
    /**
     * When this is null, no centre icon is drawn.
     */
    private Bitmap statusBitmap;

    public RingView(Context context) {
        this(context, null);
        sweepAngle = 0;
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        sweepAngle = 0;
        statusBitmap = null;
    }

    /**
     * dp 转换为 px
     */
    public static int dpToPx(Context context, float dp) {
        float displayDensity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23 px.
        return (int) (dp * displayDensity + 0.5f);
    }

    /**
     * 画出进度条的圆圈和中心的图标
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Half the width is used as both the x and the y of the centre.
        int centre = getWidth() / 2;
        int radius = dpToPx(context, 15);
        int roundWidth = dpToPx(context, 2);

        paint.setARGB(155, 167, 190, 206);
        paint.setStrokeWidth(2);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setARGB(155, 167, 190, 206);
        paint.setStrokeWidth(2);
        // The outer circle sits roundWidth px outside the inner one. At density 2, radius is 30
        // and roundWidth is 4, so the circles have radii 30 and 34 px.
        canvas.drawCircle(centre, centre, radius + roundWidth, paint);

        // The arc bounds have a half-size of radius + 1 + roundWidth / 2, which is 33 px at
        // density 2. The 4 px stroke then spans 31 to 35 px, over the band between the two guide
        // circles.
        RectF oval = new RectF(
                centre - (radius + 1 + roundWidth / 2),
                centre - (radius + 1 + roundWidth / 2),
                centre + radius + 1 + roundWidth / 2,
                centre + radius + 1 + roundWidth / 2
        );

        paint.setARGB(200, 0x7f, 0xff, 0xd4);
        paint.setStrokeWidth(roundWidth);
        // A start angle of -90 places the arc's start at twelve o'clock.
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
        super.onDraw(canvas);
        if (statusBitmap != null)
            canvas.drawBitmap(statusBitmap, centre - statusBitmap.getHeight() / 2, centre - statusBitmap.getHeight() / 2, paint);
    }

    /**
     * 设置进度条当前进度
     *
     * @param progress 进度信息
     */
    public void setProgress(String progress) {
        int circle_degree = 360;
        // Text that does not parse, including null, becomes "0", so the ring empties instead of
        // throwing.
        try {
            Double.parseDouble(progress);
        } catch (Exception e) {
            progress = "0";
        }
        // Progress is a percentage: "25" gives 25 * 360 / 100 = 90 degrees, and the int cast drops
        // any fraction.
        sweepAngle = (int) (Double.parseDouble(progress) * circle_degree / 100);
        invalidate();
    }

    /**
     * 设置进度条上不同状态的图标
     *
     * @param status 进度条状态
     */
    public void setStatus(String status) {
        // Unknown or null status clears the icon. This method does not invalidate, so a changed
        // icon appears on the next draw, for example after setProgress.
        if ("active".equals(status)) {//如果是下载状态 ，显示暂停图标
            statusBitmap = decodeRaw(R.drawable.icon_pause);
        } else if ("paused".equals(status)) {//如果是暂停状态 ，则显示开始下载图标
            statusBitmap = decodeRaw(R.drawable.icon_start);
        } else if ("complete".equals(status)) {//下载完成后显示删除图标
            statusBitmap = decodeRaw(R.drawable.icon_del);
        } else if ("error".equals(status)) {//如果下载错误，则显示错误图标
            statusBitmap = decodeRaw(R.drawable.icon_err);
            int width = statusBitmap.getWidth();
            int height = statusBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scales the error icon to 48 by 48 px whatever its source size; a source 96 px wide
            // gets a factor of 0.5.
            matrix.postScale((float) 48 / width, (float) 48 / height);
            statusBitmap = Bitmap.createBitmap(statusBitmap, 0, 0, width, height, matrix, true);
        } else {
            statusBitmap = null;
        }
    }

    /**
     * Decodes a raw resource stream and closes it in finally. A failure on close is swallowed, so
     * the decoded bitmap is still returned.
     */
    private Bitmap decodeRaw(int id) {
        InputStream in = getResources().openRawResource(id);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
