/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: turns a custom
 * attachment's JSON back into an attachment on the receiving side.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
