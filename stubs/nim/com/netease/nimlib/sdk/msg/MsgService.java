/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: messages, history and recent
 * sessions of the logged-in account (implemented in memory by com.netease.nimlib.sdk.MemoryNim).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;

public interface MsgService {

    /** Parses custom attachments on the receiving side (and after an IMMessage was serialized). */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * Stores the message in the sender's history and, for P2P, a copy (direction In, attachment
     * parsed back from its JSON) in the other account's history; both recent sessions get it as
     * last message and the receiver's unread count goes up. The status goes sending -> success
     * (observeMsgStatus). resend: a stored failed message is sent again in its place. Not logged in:
     * status fail, code 403.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message in the logged-in account's history only; notify: also tell the
     *  observeReceiveMessage observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /** Writes the message's status to the stored copy (and to its recent session). */
    void updateIMMessageStatus(IMMessage message);

    /** Up to limit messages before (QUERY_OLD) or after (QUERY_NEW) the anchor, the anchor not
     *  included; asc: oldest first, else newest first. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** The recent sessions, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    List<RecentContact> queryRecentContactsBlock();

    /** Removes the session from the recent list (its history stays). */
    void deleteRecentContact(RecentContact recent);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Unread count to 0; the other side's messages of the session become remote-read. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** Takes the sender's message back from both sides' histories (observeRevokeMessage). */
    InvocationFuture<Void> revokeMessage(IMMessage message);

    boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType);

    InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);
}
