/*
 * Read-only record for one home-page image tab: id, title, image URL, link URL and an int jump
 * type. No code here assigns the fields, so unset strings read as null and the jump type as 0.
 */
package com.zalvarel.Job365.entity;

/**
 * 首页导航图片tab
 */
public class HomeAdTabEntity {
    /**
     * ID
     */
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 图片
     */
    private String img_url;
    /**
     * 链接
     */
    private String link_url;
    /**
     * 跳转类型
     */
    private int linktype;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getLinktype() {
        return linktype;
    }
}
