package com.zalvarel.Job365.im.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天界面对各模块（消息列表、操作按钮）提供的功能
 */
public interface ModuleProxy {

    /**
     * 发送消息并显示在消息列表里
     */
    void sendMessage(IMMessage message);
}
