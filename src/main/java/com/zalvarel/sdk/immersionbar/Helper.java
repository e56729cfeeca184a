/*
 * Turns on dark status-bar icons by trying two vendor-specific reflection paths and then the
 * Android 6.0 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag. The one-argument statusBarLightMode returns a
 * type code for the step that succeeded. That code can be passed to the two-argument overload to
 * reapply the same method without probing again.
 */
package com.zalvarel.sdk.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏亮色模式（深色图标文字）。类型：1 MIUI，2 Flyme，3 Android 6.0 及以上，0 都不支持
 */
public class Helper {

    /**
     * 依次尝试 MIUI、Flyme、Android 6.0+ 的方式设置亮色模式，返回第一个成功的类型，都失败时为 0
     */
    public static int statusBarLightMode(Activity activity) {
        int result = 0;
        // The order matters: a vendor path that succeeds ends the search, so type 3 is used only
        // when both vendor paths fail on API 23 or later.
        if (setMIUIStatusBarLightMode(activity.getWindow())) {
            result = 1;
        } else if (setFlymeStatusBarLightMode(activity.getWindow())) {
            result = 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAndroidStatusBarLightMode(activity.getWindow());
            result = 3;
        }
        return result;
    }

    /**
     * 按已知类型设置亮色模式，其他类型不做处理
     */
    public static void statusBarLightMode(Activity activity, int type) {
        if (type == 1) {
            setMIUIStatusBarLightMode(activity.getWindow());
        } else if (type == 2) {
            setFlymeStatusBarLightMode(activity.getWindow());
        } else if (type == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAndroidStatusBarLightMode(activity.getWindow());
        }
    }

    private static void setAndroidStatusBarLightMode(Window window) {
        View decor = window.getDecorView();
        // The flag is ORed in, so other system UI flags already set on the decor view are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * MIUI 通过 MiuiWindowManager$LayoutParams 的标志位设置，非 MIUI 系统上找不到该类，返回 false
     */
    private static boolean setMIUIStatusBarLightMode(Window window) {
        if (window == null) {
            return false;
        }
        try {
            // A missing class, field or method throws and is caught below, and that is how a
            // device without this API is detected.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme 通过 WindowManager.LayoutParams 里的 meizuFlags 设置，非 Flyme 系统上没有这些字段，返回 false
     */
    private static boolean setFlymeStatusBarLightMode(Window window) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            // These fields are not accessible by default, so access is opened before reading and
            // writing.
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Reads a static field, so getInt takes null.
            int bit = darkFlag.getInt(null);
            // The OR keeps the other bits, and setAttributes applies the changed params to the
            // window.
            meizuFlags.setInt(lp, meizuFlags.getInt(lp) | bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
