/*
 * Static map from account to its latest OnlineState; both methods synchronize on the class, and
 * the writer is package-private, so only this package fills it.
 */
package com.zalvarel.Job365.im;

import java.util.HashMap;
import java.util.Map;

/**
 * 已订阅帐号的在线状态缓存
 */
public class OnlineStateEventCache {

    private static final Map<String, OnlineState> onlineStates = new HashMap<>();

    /**
     * 没有订阅过的帐号为 null
     */
    public static synchronized OnlineState getOnlineState(String account) {
        return onlineStates.get(account);
    }

    static synchronized void cacheOnlineState(String account, OnlineState onlineState) {
        onlineStates.put(account, onlineState);
    }
}
