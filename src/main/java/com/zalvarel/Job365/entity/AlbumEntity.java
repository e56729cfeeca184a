/*
 * Serializable holder for one company album picture address that only exposes a getter.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 企业相册
 */
public class AlbumEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 图片地址
     */
    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }
}
