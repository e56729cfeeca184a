/*
 * Keeps the logged-in account in a static field, null until setAccount runs, and forwards context
 * requests to NimUIKit, which holds the context given at init.
 */
package com.zalvarel.Job365.im;

import android.content.Context;

import com.zalvarel.Job365.im.uikit.api.NimUIKit;

/**
 * 当前登录的 IM 帐号
 */
public class IMCache {

    private static String account;

    /**
     * 登录成功时保存（调用方传入小写帐号）
     */
    public static void setAccount(String account) {
        IMCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * NimUIKit.init 时给的应用 Context
     */
    public static Context getContext() {
        return NimUIKit.getContext();
    }
}
