/*
 * Writes UI-level messages to the Android log at info priority under one fixed tag.
 */
package com.zalvarel.Job365.im.uikit.common.util.log;

import android.util.Log;

/**
 * IM 界面日志
 */
public class LogUtil {

    private static final String TAG_UI = "ui";

    /**
     * 界面生命周期等日志，标签为 "ui"
     */
    public static void ui(String msg) {
        Log.i(TAG_UI, msg);
    }
}
