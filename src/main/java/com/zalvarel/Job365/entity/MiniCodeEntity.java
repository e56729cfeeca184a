/*
 * Holds the single image URL of a mini-program code, read-only.
 */
package com.zalvarel.Job365.entity;

/**
 * 小程序码
 */
public class MiniCodeEntity {
    /**
     * 小程序码图片地址
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
