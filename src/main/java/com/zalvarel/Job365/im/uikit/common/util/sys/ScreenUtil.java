package com.zalvarel.Job365.im.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    /**
     * dp 转 px，按系统屏幕密度四舍五入。例如密度 2.0 时 15dp 为 30px。
     */
    public static int dip2px(float dipValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
