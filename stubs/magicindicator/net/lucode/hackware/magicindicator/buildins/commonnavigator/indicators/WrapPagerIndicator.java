/*
 * Stand-in for MagicIndicator's WrapPagerIndicator (net.lucode.hackware.magicindicator), which no
 * registry serves with this API: a filled pill behind the selected title's text (the text's bounds
 * plus the vertical padding), sliding to the next title as the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    /**
     * This stub has no horizontal padding and this field defaults to 0, so the pill covers only
     * the text's bounds. MagicIndicator's WrapPagerIndicator adds horizontal padding by default.
     */
    private int mVerticalPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PositionData> mPositionDataList;
    private int mPosition;
    private float mPositionOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.min(mPosition, last));
        PositionData next = mPositionDataList.get(Math.min(mPosition + 1, last));
        mRect.left = current.contentLeft + (next.contentLeft - current.contentLeft) * mPositionOffset;
        mRect.right = current.contentRight + (next.contentRight - current.contentRight) * mPositionOffset;
        mRect.top = current.contentTop - mVerticalPadding + (next.contentTop - current.contentTop) * mPositionOffset;
        mRect.bottom = current.contentBottom + mVerticalPadding + (next.contentBottom - current.contentBottom) * mPositionOffset;
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // MagicIndicator's WrapPagerIndicator ignores this call. This stub snaps the pill to the
        // selected title until the next onPageScrolled.
        mPosition = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }
}
