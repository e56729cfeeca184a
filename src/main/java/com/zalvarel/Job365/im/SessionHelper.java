/*
 * Wires the app's chat customizations into the SDK and UIKit in one init call: a parser that turns
 * custom message payloads into the card attachment classes, a view holder for each of those
 * classes, and the button row for one-to-one chats. The attachment classes registered here are the
 * keys the view holders are looked up by, so a new card type has to be produced by the parser and
 * also registered here.
 */
package com.zalvarel.Job365.im;

import com.zalvarel.Job365.im.uikit.MsgViewHolderPhoneRequest;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.api.model.session.SessionCustomization;
import com.zalvarel.Job365.im.uikit.business.session.actions.BaseAction;
import com.zalvarel.Job365.im.uikit.business.session.actions.ReportAction;
import com.zalvarel.Job365.im.uikit.custom.CustomAttachParser;
import com.zalvarel.Job365.im.uikit.custom.IMCardDataAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMInvitationAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMResumeDeliveryAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMSayHelloAttachment;
import com.zalvarel.Job365.im.uikit.custom.PhoneRequestAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

/**
 * 会话窗口的定制：自定义消息的解析和显示，单聊界面的操作按钮
 */
public class SessionHelper {

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种自定义消息的显示
        registerViewHolders();

        // 单聊界面定制
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
    }

    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(IMCardDataAttachment.class, MsgViewHolderJobCard.class);
        NimUIKit.registerMsgItemViewHolder(IMResumeDeliveryAttachment.class, MsgViewHolderResumeDelivery.class);
        NimUIKit.registerMsgItemViewHolder(IMInvitationAttachment.class, MsgViewHolderInvitation.class);
        NimUIKit.registerMsgItemViewHolder(IMSayHelloAttachment.class, MsgViewHolderSayHello.class);
        NimUIKit.registerMsgItemViewHolder(PhoneRequestAttachment.class, MsgViewHolderPhoneRequest.class);
    }

    /**
     * 单聊输入框下方的按钮：职位卡片、文件、申诉
     */
    private static SessionCustomization getP2pCustomization() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new JobAction());
        actions.add(new FileAction());
        actions.add(new ReportAction());
        // List order is button order: MessageFragment gives JobAction index 0, FileAction 1 and
        // ReportAction 2, so a FileAction request code 3 becomes (2 << 8) + 3 = 515.
        customization.actions = actions;
        return customization;
    }
}
