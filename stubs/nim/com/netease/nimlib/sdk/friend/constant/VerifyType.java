/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: how a friend is added.
 */
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** both become friends at once */
    DIRECT_ADD
}
