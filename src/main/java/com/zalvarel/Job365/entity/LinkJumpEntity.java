/*
 * General link-jump record for banners and recommendations. It holds ad id, image URL, link URL
 * and link type each under two differently spelled fields, plus title, summary and an ad-marker
 * flag.
 */
package com.zalvarel.Job365.entity;

/**
 * 广告/链接跳转（轮播图等）
 */
public class LinkJumpEntity {
    /**
     * 广告ID
     */
    private String ad_id;
    /**
     * 广告ID
     */
    private String adId;
    /**
     * 标题
     */
    private String title;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 图片地址
     */
    private String imgurl;
    /**
     * 图片地址
     */
    private String imgUrl;
    /**
     * 链接地址
     */
    private String linkurl;
    /**
     * 链接地址
     */
    private String linkUrl;
    /**
     * 跳转类型
     */
    private int linktype;
    /**
     * 跳转类型（合浦频道）
     */
    private int link_type;
    /**
     * 是否显示广告标识 "1"-显示
     */
    private String is_ad;

    public String getAd_id() {
        return ad_id;
    }

    /**
     * Each spelling is a separate field, so getAdId and getAd_id can return different values; the
     * same holds for the image, link and type pairs.
     */
    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinktype() {
        return linktype;
    }

    /**
     * The only setter, so code can overwrite linktype after the record exists while every other
     * field stays as first filled.
     */
    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    /**
     * An int separate from linktype, reading 0 when absent.
     */
    public int getLink_type() {
        return link_type;
    }

    public String getIs_ad() {
        return is_ad;
    }
}
