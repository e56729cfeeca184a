/*
 * Picks push notification text from a message's attachment: invitation, resume-delivery and
 * say-hello cards supply their own content, and anything else yields null. It plugs into
 * NimUIKit.setCustomPushContentProvider, whose interface treats null as a request for the default
 * text.
 */
package com.zalvarel.Job365.im;

import com.zalvarel.Job365.im.uikit.api.model.session.CustomPushContentProvider;
import com.zalvarel.Job365.im.uikit.custom.IMInvitationAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMResumeDeliveryAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMSayHelloAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 邀请、投递、打招呼卡片推送它们的内容文字，其他消息用默认文字
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        // A message without an attachment, such as plain text, fails every instanceof check and
        // also ends with null.
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof IMInvitationAttachment) {
            return ((IMInvitationAttachment) attachment).getContent();
        } else if (attachment instanceof IMResumeDeliveryAttachment) {
            return ((IMResumeDeliveryAttachment) attachment).getContent();
        } else if (attachment instanceof IMSayHelloAttachment) {
            return ((IMSayHelloAttachment) attachment).getContent();
        }
        return null;
    }
}
