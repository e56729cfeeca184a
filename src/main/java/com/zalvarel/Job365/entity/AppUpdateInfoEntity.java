/*
 * Read-only update notice with the text to show, the download address and an update type, where 1
 * forces the update.
 */
package com.zalvarel.Job365.entity;

/**
 * 版本更新信息
 */
public class AppUpdateInfoEntity {
    /**
     * 更新说明
     */
    private String update_text;
    /**
     * apk下载地址
     */
    private String url;
    /**
     * 1-强制更新
     */
    private int update_type;

    public String getUpdate_text() {
        return update_text;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdate_type() {
        return update_type;
    }
}
