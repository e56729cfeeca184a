/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: start-up and the service
 * registry. Every service is the one in-memory MemoryNim.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static LoginInfo autoLogin;

    /** config + initSDK. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        config(context, info, options);
        initSDK();
    }

    /** Keeps the saved login for initSDK; options are not read (see SDKOptions). */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        autoLogin = info;
    }

    /** Logs in with the LoginInfo given to config, if any. */
    public static void initSDK() {
        if (autoLogin != null) {
            MemoryNim.INSTANCE.login(autoLogin);
            autoLogin = null;
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(MemoryNim.INSTANCE);
    }

    public static StatusCode getStatus() {
        return MemoryNim.INSTANCE.status();
    }
}
