/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: builds chat room
 * messages (kept in the sender's own history only).
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.MemoryNim;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessageBuilder {

    public static IMMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new MemoryNim.Message(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom, null, attachment);
    }
}
