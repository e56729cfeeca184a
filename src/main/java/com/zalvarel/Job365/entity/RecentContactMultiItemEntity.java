/*
 * Wraps one IM SDK recent-contact record so it can sit in the same multi-type list as notification
 * rows, always reporting the IM item type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalvarel.Job365.im.uikit.business.recent.NewsMultiItemEnum;

/**
 * 最近联系人（IM会话）
 */
public class RecentContactMultiItemEntity implements MultiItemEntity {
    /**
     * 最近联系人
     */
    private RecentContact recentContact;

    /**
     * Keeps the reference exactly as given, with no null check.
     */
    public RecentContactMultiItemEntity(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    @Override
    public int getItemType() {
        return NewsMultiItemEnum.TYPE_IM.getItemType();
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }
}
