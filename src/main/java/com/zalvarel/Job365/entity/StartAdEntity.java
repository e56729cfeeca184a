/*
 * Launch-screen advertisement data: ID, name, link, link type, display seconds and image
 * addresses, all read-only.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 开机广告
 */
public class StartAdEntity {
    /**
     * 广告ID
     */
    private String id;
    /**
     * 广告名称
     */
    private String ad_name;
    /**
     * 链接
     */
    private String href;
    /**
     * 跳转类型
     */
    private int link_type;
    /**
     * 显示时长（秒）
     */
    private int showtime;
    /**
     * 图片，第一张为广告图
     */
    private List<String> attach_urls;

    public String getId() {
        return id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getHref() {
        return href;
    }

    public int getLink_type() {
        return link_type;
    }

    public int getShowtime() {
        return showtime;
    }

    /**
     * The first element is the ad image; the list can be empty or null, so check it before reading
     * index 0.
     */
    public List<String> getAttach_urls() {
        return attach_urls;
    }
}
