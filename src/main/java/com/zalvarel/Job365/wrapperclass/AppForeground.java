/*
 * Counts started activities in a static field: each onActivityStarted adds one, each
 * onActivityStopped subtracts one, and isAppForeground reports true while the count is positive.
 * The count changes only when an instance is registered as lifecycle callbacks, and because the
 * field is static every instance reads the same value.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 应用是否在前台：Application 中 registerActivityLifecycleCallbacks(new AppForeground()) 后，
 * 按已启动（onStart 未 onStop）的 Activity 个数判断。计数是全局的，任何实例都能读取。
 */
public class AppForeground implements Application.ActivityLifecycleCallbacks {

    private static int sStartedCount = 0;

    /**
     * The result depends only on the shared count, not on the context passed in.
     */
    public boolean isAppForeground(Context context) {
        return sStartedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity opens another, the new one starts before the old one stops, so the
        // count stays above 0 and the app still reads as foreground.
        sStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
