/*
 * Adds a panel entry that sends a custom card message carrying a freshly created attachment. Chat
 * rooms use the chat-room message builder with the account alone, while other sessions use the
 * general builder with the session type and an empty text.
 */
package com.zalvarel.Job365.im;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.session.actions.BaseAction;
import com.zalvarel.Job365.im.uikit.custom.IMCardDataAttachment;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 自定义操作
 * 自定义消息
 */

public class JobAction extends BaseAction {

    public JobAction() {
        super(R.drawable.message_plus_guess_selector, R.string.input_panel_guess);
    }

    @Override
    public void onClick() {
        IMMessage message;
        // 构建消息
        IMCardDataAttachment myAttachment = new IMCardDataAttachment();
        // The container is null-checked first; without one the action falls back to the general
        // builder.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), myAttachment);
        } else {
            // The empty string is the message content; the attachment carries the card data.
            message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "", myAttachment);
        }

        sendMessage(message);
    }
}
