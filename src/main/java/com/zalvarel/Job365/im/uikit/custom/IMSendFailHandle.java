/*
 * Reacts to a failed IM send according to its error code. A blacklist code shows the message as
 * sent and adds a local tip after it. The other listed codes show a toast, and a code not listed
 * here does nothing.
 */
package com.zalvarel.Job365.im.uikit.custom;

import android.content.Context;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.session.module.list.MessageListPanelEx;
import com.zalvarel.Job365.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMSendFailHandle {

    //黑名单错误码 --> 7101
    //敏感词错误码 --> 20021
    //关闭沟通错误码 --> 20020
    public void handle(Context context, MessageListPanelEx panel, int code, IMMessage message) {
        if (code == 7101) {//黑名单处理
            // The failed message is marked success and its status is written through MsgService
            // before the list refresh, so the refreshed list shows it without a failure mark.
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            panel.refreshMessageList();
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent(context.getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            // The tip is saved only to the local store, with unread counting off, so it does not
            // raise the session's unread count.
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        } else if (code == 20020) {
            ToastUtil.show(context, "沟通失败，该账号已关闭沟通");
        } else if (code == 20021) {
            ToastUtil.show(context, "不能发送相关敏感词");
        } else if (code == 423) {
            ToastUtil.show(context, "账号异常，如有疑问请联系客服：0000-0000000");
        }
    }
}
