/*
 * Draws a full ring in the background color, then an arc in the progress color on top. The arc has
 * round caps, starts at 12 o'clock and sweeps clockwise by 360 times mProgress degrees. The ring
 * is the largest circle that fits inside the padding, centered in the space left. setProgress
 * clamps the value and redraws.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上从顶部顺时针画出进度
 */
public class CircularProgressView extends View {

    private static final int COLOR_BACKGROUND = 0xFFEEEEEE;
    private static final int COLOR_PROGRESS = 0xFFFEA714;

    private Paint mBackgroundPaint;
    private Paint mProgressPaint;
    private RectF mRect = new RectF();
    /**
     * 进度，0 到 1
     */
    private float mProgress = 0;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 8 * context.getResources().getDisplayMetrics().density;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(strokeWidth);
        mBackgroundPaint.setColor(COLOR_BACKGROUND);
        // The progress paint copies the background paint's style and stroke width, so both rings
        // line up.
        mProgressPaint = new Paint(mBackgroundPaint);
        mProgressPaint.setColor(COLOR_PROGRESS);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress 0 到 1，如 0.85f
     */
    public void setProgress(float progress) {
        // Out-of-range input is clamped; for example, 1.5 becomes 1 and -0.2 becomes 0.
        mProgress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBackgroundPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Example: a 200x120 view with no padding at density 2 gives size 120, left 40, top 0 and
        // half 8. The rect is 48,8 to 152,112, which keeps the stroke inside the view.
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
        // -90 degrees is the top, so progress 0.25 sweeps 90 degrees to the 3 o'clock point.
        canvas.drawArc(mRect, -90, 360 * mProgress, false, mProgressPaint);
    }
}
