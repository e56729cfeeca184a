/*
 * Lays out a header and a content view vertically and splits vertical nested scrolling between
 * them. The content is measured as tall as the whole layout, so the layout itself can scroll by
 * exactly the header height. Before the content scrolls up, onNestedPreScroll spends the motion on
 * scrolling the layout until the header is hidden. Once the content cannot scroll further down,
 * onNestedScroll uses the leftover downward motion to bring the header back, so getScrollY stays
 * between 0 and the header height.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖直布局：第一个子 View 是头部，第二个是可滚动的内容（如 RecyclerView）。
 * 内容向上滚动时先把头部滚出去，内容滚到顶后继续下拉再把头部滚回来
 */
public class NestedScrollLayout extends LinearLayout {

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Uses the header's measured height, so it only means something after measuring; with no
     * children it is 0 and the layout never scrolls.
     */
    private int getHeadHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 头部滚出去后内容占满整个布局
        if (getChildCount() > 1) {
            View content = getChildAt(1);
            // Keeps the content's own width but makes it as tall as the layout, so header plus
            // content is taller than the layout by the header height, which is the scroll range.
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 向上滚且头部还没滚完：先滚头部
        if (dy > 0 && getScrollY() < getHeadHeight()) {
            // Example: header 300, scrollY 250 and dy 80 give scroll 50; consumed[1] reports 50,
            // so the content scrolls only the remaining 30.
            int scroll = Math.min(dy, getHeadHeight() - getScrollY());
            scrollBy(0, scroll);
            consumed[1] = scroll;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 内容到顶后继续下拉：把头部滚回来
        if (dyUnconsumed < 0 && getScrollY() > 0) {
            // dyUnconsumed is negative for a downward pull, and clamping to -getScrollY stops at
            // 0; e.g. scrollY 100 with leftover -150 scrolls by -100.
            scrollBy(0, Math.max(dyUnconsumed, -getScrollY()));
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning false leaves flings to the content; the header moves only through the scroll
        // callbacks above.
        return false;
    }
}
