/*
 * Works out an account's online state locally through OnlineStateEventSubscribe, caches it in
 * OnlineStateEventCache, and turns an OnlineState into display text.
 */
package com.zalvarel.Job365.im;

import android.content.Context;

import com.netease.nimlib.sdk.auth.ClientType;

/**
 * 在线状态的订阅与显示文字
 */
public class OnlineStateEventManager {

    /**
     * 订阅帐号的在线状态，结果写入 OnlineStateEventCache。
     * IM 服务里只有本机登录着的帐号在线，其他帐号都是离线。
     */
    public static void checkSubscribe(String account) {
        boolean online = OnlineStateEventSubscribe.subscribeFilter(account);
        // Accounts other than the local login are stored as offline with client type 0; each call
        // replaces that account's previous entry.
        OnlineStateEventCache.cacheOnlineState(account, new OnlineState(online ? ClientType.Android : 0, online));
    }

    /**
     * 没有状态时为空串；离线为“离线”；在线时 simple 为“在线”，否则带上客户端，例如“Android在线”
     */
    public static String getOnlineClientContent(Context context, OnlineState onlineState, boolean simple) {
        if (onlineState == null) {
            return "";
        }
        if (!onlineState.isOnline()) {
            return "离线";
        }
        if (simple) {
            return "在线";
        }
        // Client types other than Android and iOS get the plain online text.
        switch (onlineState.getClientType()) {
            case ClientType.Android:
                return "Android在线";
            case ClientType.iOS:
                return "iOS在线";
            default:
                return "在线";
        }
    }
}
