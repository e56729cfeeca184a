/*
 * Static entry point to the chat UI kit; every method forwards to NimUIKitImpl, which holds the
 * state. init supplies the context and options, the setters install customizations (session
 * buttons, message view holders, push text, online text), and the getters hand out the shared
 * providers and the observable lists that screens register with. Code such as SessionHelper.init
 * and OnlineStateEventSubscribe goes through this class rather than the implementation.
 */
package com.zalvarel.Job365.im.uikit.api;

import android.content.Context;

import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.im.uikit.api.model.contact.ContactChangedObservable;
import com.zalvarel.Job365.im.uikit.api.model.main.OnlineStateChangeObservable;
import com.zalvarel.Job365.im.uikit.api.model.main.OnlineStateContentProvider;
import com.zalvarel.Job365.im.uikit.api.model.session.CustomPushContentProvider;
import com.zalvarel.Job365.im.uikit.api.model.session.SessionCustomization;
import com.zalvarel.Job365.im.uikit.api.model.superteam.SuperTeamProvider;
import com.zalvarel.Job365.im.uikit.api.model.team.TeamProvider;
import com.zalvarel.Job365.im.uikit.api.model.user.UserInfoObservable;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * UIKit 对外接口
 */
public final class NimUIKit {

    /**
     * 初始化 UIKit，在主进程启动时调用一次
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    public static Context getContext() {
        return NimUIKitImpl.getContext();
    }

    /**
     * 当前登录的帐号
     */
    public static String getAccount() {
        // OnlineStateEventSubscribe and MessageRevokeTip compare this value with other accounts
        // ignoring letter case.
        return NimUIKitImpl.getAccount();
    }

    /**
     * 打开单聊界面
     *
     * @param account 对方帐号
     * @param anchor  要定位到的消息，可为 null
     */
    public static void startP2PSession(Context context, String account, IMChatInfoEntity imChatInfoEntity, IMMessage anchor) {
        NimUIKitImpl.startP2PSession(context, account, imChatInfoEntity, anchor);
    }

    /**
     * 单聊界面的定制（输入框下方的操作按钮等）
     */
    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        // The customization's actions become the buttons MessageFragment builds under the input
        // box, in list order.
        NimUIKitImpl.setCommonP2PSessionCustomization(customization);
    }

    /**
     * 登记某种附件的消息用哪个 ViewHolder 显示
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // Keyed by attachment class; SessionHelper registers one holder per custom card class.
        NimUIKitImpl.registerMsgItemViewHolder(attach, viewHolder);
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        // A provider that returns null, as DemoPushContentProvider does for non-card messages,
        // leaves the default push text in place.
        NimUIKitImpl.setCustomPushContentProvider(provider);
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        NimUIKitImpl.setOnlineStateContentProvider(provider);
    }

    public static boolean enableOnlineState() {
        return NimUIKitImpl.enableOnlineState();
    }

    public static TeamProvider getTeamProvider() {
        return NimUIKitImpl.getTeamProvider();
    }

    public static SuperTeamProvider getSuperTeamProvider() {
        return NimUIKitImpl.getSuperTeamProvider();
    }

    /**
     * This and the next two getters return observer lists in which screens register with true and
     * unregister with false.
     */
    public static UserInfoObservable getUserInfoObservable() {
        return NimUIKitImpl.getUserInfoObservable();
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return NimUIKitImpl.getContactChangedObservable();
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return NimUIKitImpl.getOnlineStateChangeObservable();
    }
}
