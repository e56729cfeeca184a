/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: another device logged
 * in with the same account.
 */
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {

    /** a ClientType constant */
    int getClientType();
}
