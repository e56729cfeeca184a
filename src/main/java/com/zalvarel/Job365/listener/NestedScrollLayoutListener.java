/*
 * Receives the scroll offsets as two ints, horizontal first, then vertical.
 */
package com.zalvarel.Job365.listener;

/**
 * 父布局滑动监听器
 */
public interface NestedScrollLayoutListener {
    void onScroll(int scrollX, int scrollY);
}
