/*
 * LinearLayout that paints its own speech-bubble background. onDraw builds one closed Path: a
 * rounded rectangle plus a downward triangle on the bottom edge. It fills the path, strokes it
 * with a thin border, then lets the children draw on top. The constructor adds the triangle height
 * to the bottom padding so children stay above the point. setTriangleOffset moves the point
 * sideways and redraws.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 气泡背景的布局：圆角矩形，底边有一个向下的小三角。三角默认在底边中间，setTriangleOffset 把它向右移（负数向左）
 */
public class BubbleLayout extends LinearLayout {

    private static final int COLOR_BUBBLE = 0xFFFFF6E9;
    private static final int COLOR_BORDER = 0xFFFEA714;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    private RectF mRect = new RectF();
    private float mRadius;
    private float mTriangleWidth;
    private float mTriangleHeight;
    /**
     * 三角中心相对底边中点的偏移（像素）
     */
    private int mTriangleOffset = 0;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the corner radius is 8 px and the triangle is 24 px wide and 12 px high.
        mRadius = 4 * density;
        mTriangleWidth = 12 * density;
        mTriangleHeight = 6 * density;
        mPaint.setColor(COLOR_BUBBLE);
        mBorderPaint.setColor(COLOR_BORDER);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        // A LinearLayout skips onDraw by default, so this is needed for the bubble to be painted.
        setWillNotDraw(false);
        // 底部留出三角的高度
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) mTriangleHeight);
    }

    public void setTriangleOffset(int triangleOffset) {
        mTriangleOffset = triangleOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the path, so insetting by half its width keeps the border
        // inside the view bounds.
        float inset = mBorderPaint.getStrokeWidth() / 2;
        float bottom = getHeight() - mTriangleHeight;
        mRect.set(inset, inset, getWidth() - inset, bottom);
        // 三角不超出圆角
        float center = getWidth() / 2f + mTriangleOffset;
        float min = mRadius + mTriangleWidth / 2;
        float max = getWidth() - mRadius - mTriangleWidth / 2;
        // Example at density 2 and width 200: allowed centers run from 20 to 180. An offset of 150
        // (center 250) is clamped to 180, which keeps the triangle off the corner curve.
        center = Math.max(min, Math.min(max, center));
        // 圆角矩形和三角连成一条轮廓：从三角右边起沿底边、右边、顶边、左边绕一圈回到三角
        float left = mRect.left, top = mRect.top, right = mRect.right, r = mRadius;
        mPath.reset();
        mPath.moveTo(center + mTriangleWidth / 2, bottom);
        mPath.lineTo(right - r, bottom);
        mPath.quadTo(right, bottom, right, bottom - r);
        mPath.lineTo(right, top + r);
        mPath.quadTo(right, top, right - r, top);
        mPath.lineTo(left + r, top);
        mPath.quadTo(left, top, left, top + r);
        mPath.lineTo(left, bottom - r);
        mPath.quadTo(left, bottom, left + r, bottom);
        mPath.lineTo(center - mTriangleWidth / 2, bottom);
        // The tip is inset too, so the lower half of the border is not cut off at the view's
        // bottom.
        mPath.lineTo(center, getHeight() - inset);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(mPath, mBorderPaint);
        // Drawing the bubble before super keeps the children on top of it.
        super.onDraw(canvas);
    }
}
