/*
 * A WebView whose every constructor first passes its context through getFixedContext, so on API 21
 * and 22 the view is built on a context created from an empty Configuration, and on any other
 * version on the caller's context.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 在 API 21-22 上使用新的配置 Context 创建 WebView
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {

        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context,
                                AttributeSet attrs) {

        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context,
                                AttributeSet attrs, int defStyleAttr) {

        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context,
                                AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(getFixedContext(context), attrs, defStyleAttr,
                defStyleRes);
    }

    public LollipopFixedWebView(Context context,
                                AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {

        super(getFixedContext(context), attrs, defStyleAttr,
                privateBrowsing);
    }

    /**
     * Only SDK 21 and 22 get the new configuration context; e.g. SDK 22 is wrapped, while SDK 20
     * or 23 returns the argument unchanged.
     */
    public static Context getFixedContext(Context context) {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                context.createConfigurationContext(new Configuration()) : context;
    }
}
