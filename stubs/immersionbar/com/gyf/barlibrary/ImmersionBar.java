/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves with this API (its
 * successor moved package and lost destroy()): one bar setting per activity, applied to the
 * window by init(): the status bar made transparent with the content drawn under it, the
 * navigation bar colour, and with keyboardEnable the soft input mode (adjustResize unless the
 * given keyboard mode names its own adjust mode). setTitleBar moves a title bar down below the
 * status bar. navigationBarWithKitkatEnable only concerns Android 4.4 (below the app's minimum)
 * and does nothing.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();

    private final Activity mActivity;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private int mNavigationBarColor = Color.BLACK;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int keyboardMode) {
        mKeyboardMode = keyboardMode;
        return this;
    }

    /**
     * @param navigationBarColor 颜色资源 id
     */
    public ImmersionBar navigationBarColor(int navigationBarColor) {
        mNavigationBarColor = mActivity.getResources().getColor(navigationBarColor);
        return this;
    }

    /**
     * 只影响 Android 4.4 的导航栏，这里无事可做
     */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(mNavigationBarColor);
        if (mKeyboardEnable) {
            int mode = mKeyboardMode;
            if ((mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == 0) {
                mode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            }
            window.setSoftInputMode(mode);
        }
    }

    public void destroy() {
        BARS.remove(mActivity);
    }

    /**
     * 标题栏下移一个状态栏的高度（加高并加上顶部内边距）
     */
    public static void setTitleBar(Activity activity, final View view) {
        final int statusBarHeight = getStatusBarHeight(activity);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 高度要等测量后才知道
            view.post(new Runnable() {
                @Override
                public void run() {
                    lp.height = view.getHeight() + statusBarHeight;
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                            view.getPaddingRight(), view.getPaddingBottom());
                    view.setLayoutParams(lp);
                }
            });
        } else {
            lp.height += statusBarHeight;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
            view.setLayoutParams(lp);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
