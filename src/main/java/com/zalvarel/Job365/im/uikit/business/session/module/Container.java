/*
 * Bundles the session a chat screen shows (host activity, session id, session type, and the proxy
 * used to send) into one immutable object that the message list and action modules share.
 */
package com.zalvarel.Job365.im.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 一个聊天界面的会话信息，交给消息列表和操作按钮
 */
public class Container {

    public final Activity activity;
    // 会话 id，单聊为对方帐号
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
