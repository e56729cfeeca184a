/*
 * Returns true only when the SDK reports LOGINED and the account equals NimUIKit's current account
 * ignoring letter case; every other account counts as offline.
 */
package com.zalvarel.Job365.im;

import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 在线状态订阅的过滤
 */
public class OnlineStateEventSubscribe {

    /**
     * 帐号正在本机登录时返回 true：它一定在线，不必订阅
     */
    public static boolean subscribeFilter(String account) {
        return NIMClient.getStatus() == StatusCode.LOGINED && account.equalsIgnoreCase(NimUIKit.getAccount());
    }
}
