/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: an account's profile (the
 * stand-in knows only the account id; name, avatar, mobile and extension stay null).
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {

    String getMobile();

    String getExtension();
}
