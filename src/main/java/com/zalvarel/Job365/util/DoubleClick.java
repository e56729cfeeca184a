/*
 * Reports a call as a double click when the same view id was recorded under 2000 ms earlier;
 * synchronized guards the two shared static fields.
 */
package com.zalvarel.Job365.util;

public class DoubleClick
{
    private static long lastClickTime;
    private static int lastViewId;

    public synchronized static boolean isDoubleClick(int viewId)
    {
        long time = System.currentTimeMillis();
        ALogUtil.d("DoubleClick", (time - lastClickTime) + "，" + viewId);
        // A hit does not update lastClickTime, so taps on one view at 0, 1500 and 2500 ms return
        // false, true, false.
        if ((time - lastClickTime) < 2000 && viewId == lastViewId)
        {
            ALogUtil.d("DoubleClick", "双击了" + viewId);
            return true;
        } else
        {
            lastClickTime = time;
            lastViewId = viewId;
            return false;
        }
    }
}
