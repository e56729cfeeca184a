/*
 * Immutable pair of an online flag and a client-type code, created by OnlineStateEventManager and
 * stored in OnlineStateEventCache.
 */
package com.zalvarel.Job365.im;

/**
 * 一个帐号的在线状态：是否在线，在线时登录的客户端类型（ClientType）
 */
public class OnlineState {

    private final int clientType;
    private final boolean online;

    public OnlineState(int clientType, boolean online) {
        this.clientType = clientType;
        this.online = online;
    }

    public int getClientType() {
        return clientType;
    }

    public boolean isOnline() {
        return online;
    }
}
