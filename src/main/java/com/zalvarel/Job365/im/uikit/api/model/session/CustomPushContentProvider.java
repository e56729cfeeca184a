package com.zalvarel.Job365.im.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 自定义消息的推送文字
 */
public interface CustomPushContentProvider {

    /**
     * 返回 null 时使用默认的推送文字
     */
    String getPushContent(IMMessage message);
}
