/*
 * Base for the buttons under the chat input: subclasses fix the icon and title and implement
 * onClick, and MessageFragment injects the session Container and the button's index before any
 * click. The container supplies the activity, session id, session type and message proxy; the
 * index lets makeRequestCode tag request codes so results come back to onActivityResult.
 */
package com.zalvarel.Job365.im.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.zalvarel.Job365.im.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 聊天界面输入框下方的操作按钮：图标、文字和点击动作
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;

    // 以下两项由聊天界面在显示按钮时设置
    private transient int index;
    /**
     * Transient because actions travel serialized inside SessionCustomization; after that the
     * container is null until setContainer, so the getters and sendMessage must not run earlier.
     */
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return container.activity;
    }

    /**
     * 会话 id（单聊为对方帐号）
     */
    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * 按钮在操作栏里的序号
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void onClick();

    /**
     * 用 makeRequestCode 打开的界面返回成功时调用，requestCode 为原来的请求码
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 发送消息，并显示在消息列表里
     */
    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * 把按钮序号编进请求码（第 8 位以上），聊天界面据此把结果交回这个按钮。requestCode 只能用低 8 位。
     * 例如序号 0 的按钮请求码 3 变为 259。
     */
    protected int makeRequestCode(int requestCode) {
        // MessageFragment reverses this: (259 >> 8) - 1 gives index 0, and 259 & 0xff gives 3
        // back.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
