/*
 * Carries what a share action needs: title, description, link, mini-program path, QR-code caption
 * and share text. Fields have getters only, and the class is Serializable so the whole set can be
 * handed along.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfoEntity implements Serializable {
    /**
     * Version 1 of the serialized form; change it when the fields change in an incompatible way.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享描述
     */
    private String desc;
    /**
     * 分享链接
     */
    private String url;
    /**
     * 小程序路径
     */
    private String mini_url;
    /**
     * 二维码说明文字
     */
    private String exposition;
    /**
     * 分享文案
     */
    private String random_summary;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getMini_url() {
        return mini_url;
    }

    public String getExposition() {
        return exposition;
    }

    public String getRandom_summary() {
        return random_summary;
    }
}
