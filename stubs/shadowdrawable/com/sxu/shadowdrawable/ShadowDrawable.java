/*
 * Stand-in for ShadowDrawable (com.sxu.shadowdrawable), which no registry serves with this API: a
 * background of a rounded rectangle in a solid colour with a blurred shadow under it, shifted by
 * (offsetX, offsetY). The rectangle is inset so that the shadow ends at the view's edges.
 */
package com.sxu.shadowdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowDrawable extends Drawable {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mShapeRadius;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;
    private final RectF mRect = new RectF();

    private ShadowDrawable(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        mShapeRadius = shapeRadius;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mShadowPaint.setColor(bgColor);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        mBgPaint.setColor(bgColor);
    }

    /**
     * @param bgColor      背景色
     * @param shapeRadius  圆角（像素）
     * @param shadowColor  阴影颜色
     * @param shadowRadius 阴影模糊半径（像素）
     * @param offsetX      阴影横向偏移（像素）
     * @param offsetY      阴影纵向偏移（像素）
     */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        // 阴影层要软件绘制
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds.left + mShadowRadius - mOffsetX, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX, bounds.bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
        mBgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
        mBgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
