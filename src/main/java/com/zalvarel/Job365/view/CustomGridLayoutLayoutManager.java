/*
 * Grid layout manager whose scrolling can be switched off at runtime. While the flag is off, both
 * canScroll checks return false. Otherwise they defer to the orientation.
 */
package com.zalvarel.Job365.view;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可以关掉滚动的 GridLayoutManager（列表放在可滚动的父布局里时用）
 */
public class CustomGridLayoutLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    /**
     * @param spanCount   列数
     * @param orientation GridLayoutManager.VERTICAL / HORIZONTAL
     */
    public CustomGridLayoutLayoutManager(int spanCount, int orientation) {
        // GridLayoutManager 不使用 context
        super(null, spanCount, orientation, false);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // ANDing with super means the flag can never allow scrolling on the axis the orientation
        // rules out.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
