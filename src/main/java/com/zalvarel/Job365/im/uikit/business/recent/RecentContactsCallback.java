/*
 * Hooks for reporting recent-contact loading, unread-count changes and item clicks, and for
 * supplying digest text for attachment and tip messages.
 */
package com.zalvarel.Job365.im.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人列表点击事件响应
 * 未读信息加载完成时，联系人读取发生变化时的回调
 */

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    String getDigestOfTipMsg(RecentContact recent);
}
