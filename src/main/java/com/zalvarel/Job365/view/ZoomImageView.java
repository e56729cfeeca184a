/*
 * Displays a drawable through an image matrix that fitCenter resets to a fitted, centered scale
 * whenever the drawable or view size changes. Touch events go to a scale detector for pinch zoom
 * and a gesture detector for tap, double tap and drag. Each gesture edits mMatrix, then
 * checkBounds shifts it so the image stays centered or edge to edge, and setImageMatrix applies
 * it. mInitScale, the fitted scale, is the lower zoom bound and, multiplied by MAX_SCALE, the
 * upper one; getScale reads the current scale back from the matrix.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：图片先按宽高适应居中显示，双指缩放、双击放大/还原、放大后可拖动，单击回调监听
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Matrix mMatrix = new Matrix();
    /**
     * 适应控件时的缩放比例
     */
    private float mInitScale = 1f;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private ZoomImageViewOnClickListener mListener;

    public interface ZoomImageViewOnClickListener {
        void onClick();
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: mInitScale 0.5 allows 0.5 to 2.0; at scale 1.8 a factor of 1.5 would
                // reach 2.7, so it becomes 2.0 / 1.8, about 1.11.
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 缩放限制在适应大小到最大倍数之间
                if (scale * factor < mInitScale) {
                    factor = mInitScale / scale;
                } else if (scale * factor > mInitScale * MAX_SCALE) {
                    factor = mInitScale * MAX_SCALE / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed single taps are not followed by a second tap, so a double tap does not
                // also trigger the listener.
                if (mListener != null) {
                    mListener.onClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fitted size resets; at the fitted size it doubles around the
                // tap point, landing at twice mInitScale, inside the MAX_SCALE limit.
                if (getScale() > mInitScale) {
                    fitCenter();
                } else {
                    mMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging only moves a zoomed image; the distances are scroll deltas, so they are
                // negated to follow the finger.
                if (getScale() > mInitScale) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    public void setListener(ZoomImageViewOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before layout the width is 0 and fitCenter returns early; onSizeChanged fits the image
        // once the view has a size.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大后自己处理拖动，不让 ViewPager 抢走
        if (getParent() != null) {
            // Pinches with two fingers are also kept here, even at the fitted size.
            getParent().requestDisallowInterceptTouchEvent(getScale() > mInitScale || event.getPointerCount() > 1);
        }
        // Returning true keeps the rest of the gesture coming, which both detectors need.
        return true;
    }

    /**
     * 按宽高适应控件并居中
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1080×1920 view and a 540×540 drawable give min(2, 3.56) = 2, so the image is
        // 1080×1080 and moved down by (1920 - 1080) / 2 = 420.
        mInitScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
        mMatrix.reset();
        mMatrix.postScale(mInitScale, mInitScale);
        mMatrix.postTranslate((getWidth() - dw * mInitScale) / 2, (getHeight() - dh * mInitScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reading only the x scale works because only uniform scales and translations are applied,
        // so x and y scale stay equal.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片比控件小的方向居中，比控件大的方向不留空白
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds through the matrix to find where it is drawn now.
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // Narrower than the view: move its center to the view's center, e.g. width 800 in a
            // 1080 view needs left at 140.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Changes only mMatrix; each caller applies it with setImageMatrix afterwards.
        mMatrix.postTranslate(dx, dy);
    }
}
