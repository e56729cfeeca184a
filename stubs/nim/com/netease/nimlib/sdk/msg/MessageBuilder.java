/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: builds messages from the
 * logged-in account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.MemoryNim;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MemoryNim.Message(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new MemoryNim.Message(sessionId, sessionType, MsgTypeEnum.file, null, new FileAttachment(file, displayName));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return new MemoryNim.Message(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    /** A tip line; give it its text with setContent, then saveMessageToLocal. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new MemoryNim.Message(sessionId, sessionType, MsgTypeEnum.tip, null, null);
    }

    /**
     * An anchor for MsgService.queryMessageListEx that stands for a point in time; time 0 means no
     * bound (the newest end for QUERY_OLD, the oldest for QUERY_NEW).
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return MemoryNim.Message.anchor(sessionId, sessionType, time);
    }
}
