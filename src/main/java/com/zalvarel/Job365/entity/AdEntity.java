/*
 * Carousel item that pairs an image address with a flag for showing an ad marker; the constructor
 * sets both and they are only read afterwards.
 */
package com.zalvarel.Job365.entity;

/**
 * 轮播图
 */
public class AdEntity {
    /**
     * 图片地址
     */
    private String url;
    /**
     * 是否显示广告标识
     */
    private boolean ad;

    public AdEntity(String url, boolean ad) {
        this.url = url;
        this.ad = ad;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAd() {
        return ad;
    }
}
