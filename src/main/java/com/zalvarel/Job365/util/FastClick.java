/*
 * Debounces taps: a call within 800 ms of the last accepted call returns true, and only accepted
 * calls reset the shared timestamp.
 */
package com.zalvarel.Job365.util;

public class FastClick {
    private static long lastClickTime = 0;

    public synchronized static boolean isFastClick() {
        long now_click_time = System.currentTimeMillis();
        if (now_click_time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = now_click_time;
        return false;
    }
}
