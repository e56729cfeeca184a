/*
 * Lays out its children left to right in rows with fixed gaps, optionally ending with a foot view
 * placed where items stop fitting. onMeasure does all the placement: it walks the children in
 * order and decides for each whether it fits on the current row, starts a new row or is hidden. It
 * stores the computed bounds as a Location in the child's tag, and onLayout only applies those
 * tags. The foot view's width is reserved on every row, and the foot itself is a child handled by
 * the same loop.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalvarel.Job365.R;

public class LabelSingleLineLayout extends ViewGroup {

    private View footView;

    /**
     * Measured once at its natural size in addFootView and reserved on every row, so the foot
     * always fits after the last item shown.
     */
    private int footViewWidth = 0;

    /**
     * Counts only while a foot view is set; at the default -1 the first overflow hides the rest,
     * because lineCount starts at 1 and is never below it.
     */
    private int mMaxLine = -1;

    /**
     * Stays null unless a child overflowed while a foot view was set; onLayout hides the foot when
     * it is null.
     */
    private Location mLocationFootView = null;
    
    /**
     * 子View水平间间隙
     */
    private int childHorizontalSpace;
    /**
     * 子View垂直间间隙
     */
    private int childVerticalSpace;

    public LabelSingleLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first two TagsLayout entries give the horizontal and vertical gaps in pixels, 0 when
        // missing.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TagsLayout);
        if (attributes != null) {
            childHorizontalSpace = attributes.getDimensionPixelSize(0, 0);
            childVerticalSpace = attributes.getDimensionPixelSize(1, 0);
            attributes.recycle();
        }
    }

    public void addFootView(View footView, LayoutParams layoutParams) {
        this.footView = footView;
        // Index -1 appends the foot as the last child, so children added later come after it in
        // the measure loop.
        super.addView(footView, -1, layoutParams);
        footViewWidth = getViewWidth(footView);
    }

    private int getViewWidth(View footView) {
        footView.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        return footView.getMeasuredWidth();
    }

    public void setMaxLine(int maxLine) {
        // Only stores the value; it applies from the next measure pass.
        this.mMaxLine = maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int tempWidth = 0;//临时记录每行宽
        int tempHeight = 0;//临时记录总高
        int tempLineMaxHeight = 0;//每行子View最高的高度
        int myWidth = 0;
        int lineCount = 1;//行数
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Reset each pass so a foot position from an earlier, narrower measure is not reused.
        mLocationFootView = null;
        boolean hasTooLine = false;
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            if (hasTooLine){
                childView.setVisibility(GONE);
                continue;
            } else {
                // This layout owns child visibility: every child is shown again before it is
                // placed, so a caller cannot keep a child GONE.
                childView.setVisibility(VISIBLE);
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // Each child's layout params must be MarginLayoutParams, or this cast fails.
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            // A slot counts margins plus one gap; the gap is taken off again for the right edge,
            // so gaps fall between items.
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + childHorizontalSpace;
            int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + childVerticalSpace;
            int w = width - getPaddingLeft();
            int w2 = getPaddingRight();
            // Example: width 300 with padding 10 on each side leaves 280; with tempWidth 200, a
            // 60-wide child, a 30-wide foot and gap 8, 200+60+30+8 = 298 > 280, so this child
            // cannot join the row.
            if (tempWidth + childWidth + footViewWidth + childHorizontalSpace > w - w2) {
                // Without a foot view rows wrap without limit; with one, a new row starts only
                // while fewer than mMaxLine rows are in use, otherwise this child and all later
                // ones are hidden.
                if (footView == null || (footView != null && (lineCount < mMaxLine))) {
                    myWidth = Math.max(myWidth, tempWidth);
                    tempHeight += tempLineMaxHeight;
                    childView.setTag(new Location(paddingLeft, paddingTop + tempHeight, childWidth + paddingLeft - childHorizontalSpace, tempHeight + childView.getMeasuredHeight() + paddingTop));
                    lineCount++;
                    tempLineMaxHeight = childHeight;
                    tempWidth = childWidth;
                } else {
                    hasTooLine = true;
                    childView.setVisibility(GONE);
                    if (mLocationFootView == null) {
                        // The foot takes the spot right after the last item that fitted, on the
                        // last row shown.
                        mLocationFootView = new Location(paddingLeft + tempWidth, paddingTop + tempHeight, tempWidth + footView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + childHorizontalSpace + paddingLeft - childHorizontalSpace, tempHeight + childView.getMeasuredHeight() + paddingTop);
                    }
                }
            } else {
                childView.setTag(new Location(paddingLeft + tempWidth, paddingTop + tempHeight, tempWidth + childWidth + paddingLeft - childHorizontalSpace, tempHeight + childView.getMeasuredHeight() + paddingTop));
                tempLineMaxHeight = Math.max(tempLineMaxHeight, childHeight);
                tempWidth += childWidth;
            }
        }

        // Unless the width is exact, the reported width is the widest row plus padding, plus the
        // foot width when the foot is shown.
        myWidth = Math.max(myWidth, tempWidth) + getPaddingLeft() + getPaddingRight();
        height = height + getPaddingTop() + getPaddingBottom();
        tempHeight = tempHeight + tempLineMaxHeight + getPaddingTop() + getPaddingBottom();
        int footWidth = 0;
        if (mLocationFootView != null) {
            footWidth = footView.getMeasuredWidth();
        }
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? width : myWidth + footWidth, modeHeight == MeasureSpec.EXACTLY ? height : tempHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Depends on the Location tags from the last measure: a visible child without one fails
        // the cast. If nothing overflowed, the foot view stays in this group but is hidden.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                Location layoutParams = (Location) childView.getTag();
                childView.layout(layoutParams.left, layoutParams.top, layoutParams.right, layoutParams.bottom);
            }
        }
        // When a child overflowed, the loop above set the foot GONE, so it is shown and placed
        // only here.
        if (footView != null && mLocationFootView != null ) {
            footView.setVisibility(VISIBLE);
            footView.layout(mLocationFootView.left, mLocationFootView.top, mLocationFootView.right, mLocationFootView.bottom);
        } else if (footView != null) {
            footView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Absolute child bounds carried in each child's tag from measure to layout; any tag the caller
     * set on a placed child is overwritten.
     */
    public class Location {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Location(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public String toString() {
            return "Location{" +
                    "left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    '}';
        }
    }
}
