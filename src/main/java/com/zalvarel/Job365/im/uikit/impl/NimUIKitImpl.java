/*
 * A static holder for the IM UI layer's global state. init stores the application context and
 * options, the setters install optional customizations, and the getters hand them out. The team,
 * user-info, contact and online-state objects are created once when the class loads, so every
 * caller shares the same instances for the life of the process. The account is read from IMCache
 * rather than kept here. Fields filled by init or a setter stay null until that call runs, so
 * getContext, getOptions and the P2P customization read as null before then.
 */
package com.zalvarel.Job365.im.uikit.impl;

import android.content.Context;

import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.im.IMCache;
import com.zalvarel.Job365.im.uikit.api.UIKitOptions;
import com.zalvarel.Job365.im.uikit.api.model.contact.ContactChangedObservable;
import com.zalvarel.Job365.im.uikit.api.model.main.OnlineStateChangeObservable;
import com.zalvarel.Job365.im.uikit.api.model.main.OnlineStateContentProvider;
import com.zalvarel.Job365.im.uikit.api.model.recent.RecentCustomization;
import com.zalvarel.Job365.im.uikit.api.model.session.CustomPushContentProvider;
import com.zalvarel.Job365.im.uikit.api.model.session.SessionCustomization;
import com.zalvarel.Job365.im.uikit.api.model.superteam.SuperTeamProvider;
import com.zalvarel.Job365.im.uikit.api.model.team.TeamProvider;
import com.zalvarel.Job365.im.uikit.api.model.user.UserInfoObservable;
import com.zalvarel.Job365.im.uikit.business.session.activity.P2PMessageActivity;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * UIKit 的实现：保存初始化参数、各项定制和观察者列表
 */
public final class NimUIKitImpl {

    /**
     * Set by init. Holding the application context rather than an Activity keeps no screen alive
     * through this static field.
     */
    private static Context context;
    private static UIKitOptions options;
    /**
     * Passed to every P2P chat screen opened through startP2PSession. If
     * setCommonP2PSessionCustomization has not run, the screen receives null.
     */
    private static SessionCustomization commonP2PSessionCustomization;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;

    /**
     * These fields are final and created eagerly, so their getters never return null and nothing
     * can replace them.
     */
    private static final RecentCustomization recentCustomization = new RecentCustomization();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final SuperTeamProvider superTeamProvider = new SuperTeamProvider();
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();

    public static void init(Context context, UIKitOptions options) {
        // getApplicationContext is called on the argument, so passing an Activity stores its
        // application context, not the Activity.
        NimUIKitImpl.context = context.getApplicationContext();
        NimUIKitImpl.options = options;
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        // Read from IMCache on every call; this class keeps no copy of the account.
        return IMCache.getAccount();
    }

    /**
     * 打开单聊界面，界面带上单聊定制；anchor 不为空时定位到该消息
     */
    public static void startP2PSession(Context context, String account, IMChatInfoEntity imChatInfoEntity, IMMessage anchor) {
        // anchor and imChatInfoEntity are passed through unchanged, together with whatever P2P
        // customization is currently installed.
        P2PMessageActivity.start(context, account, commonP2PSessionCustomization, anchor, imChatInfoEntity);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // Forwards the attachment class and its view holder class to
        // MsgViewHolderFactory.register; this class keeps no record of the pairing.
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /**
     * 设置了在线状态文字时才显示在线状态
     */
    public static boolean enableOnlineState() {
        // Online state depends only on whether a provider is installed, so passing null to
        // setOnlineStateContentProvider turns it off again.
        return onlineStateContentProvider != null;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static SuperTeamProvider getSuperTeamProvider() {
        return superTeamProvider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }
}
