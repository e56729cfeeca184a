/*
 * Reads the display metrics of the given context's resources to convert dp to pixels and to get
 * the screen width.
 */
package com.zalvarel.sdk.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtils {

    /**
     * dp 转 px，四舍五入。例如密度 3.0 时 16dp 为 48px
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer, e.g. 10.3dp
        // at density 1.5 gives 15.45, then 15.95, then 15.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
