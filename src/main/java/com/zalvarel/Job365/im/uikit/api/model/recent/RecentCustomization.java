/*
 * Supplies fallback digests for the recent-session list; CommonRecentViewHolder uses it when its
 * callback gives no text.
 */
package com.zalvarel.Job365.im.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表的显示定制
 */
public class RecentCustomization {

    /**
     * 会话最后一条消息的默认摘要：文本、提示消息为其内容，文件为“[文件]”，其他为“[自定义消息]”
     */
    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
            case tip:
                return recent.getContent();
            case file:
                return "[文件]";
            // Every other type, custom cards included, gets the generic label.
            default:
                return "[自定义消息]";
        }
    }
}
