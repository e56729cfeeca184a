/*
 * Single no-argument callback fired for a touch toward the left.
 */
package com.zalvarel.Job365.listener;

public interface TouchViewPagerListener {
    void onTouchToLeft();
}
