/*
 * One notification row for the messages list. It has header fields (title, icon, link, unread
 * count) and item fields (type, name, content, time, notice count), and always reports the news
 * item type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.im.uikit.business.recent.NewsMultiItemEnum;

/**
 * 消息通知
 */
public class NewsMultiItemEntity implements MultiItemEntity {
    /**
     * 标题（头部）
     */
    private String title;
    /**
     * 图标
     */
    private String icon_url;
    /**
     * 链接（头部）
     */
    private String link_url;
    /**
     * 未读数（头部）
     */
    private int unread_num;
    /**
     * 类型 meet/delivery/browse/xzhao
     */
    private String type;
    /**
     * 名称
     */
    private String name;
    /**
     * 内容
     */
    private String content;
    /**
     * 时间
     */
    private String time;
    /**
     * 未读消息提醒数
     */
    private int notice_num;

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getLink_url() {
        return link_url;
    }

    /**
     * Both counters are ints, so an absent count reads as 0.
     */
    public int getUnread_num() {
        return unread_num;
    }

    /**
     * Type is a string key such as meet or delivery, compared as text to tell notification kinds
     * apart.
     */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getNotice_num() {
        return notice_num;
    }

    @Override
    public int getItemType() {
        // Fixed type from the recent-messages enum, so header-style and item-style instances share
        // one view type.
        return NewsMultiItemEnum.TYPE_NEWS.getItemType();
    }
}
