/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: a message attachment,
 * carried between the two sides as its JSON.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {

    /** send: true for the copy that goes to the other side, false for local storage */
    String toJson(boolean send);
}
