/*
 * List-level news record: id, title, summary, source, publish time and a new-item flag, all
 * strings and all read-only.
 */
package com.zalvarel.Job365.entity;

/**
 * 资讯
 */
public class InformationEntity {
    /**
     * 资讯ID
     */
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 来源
     */
    private String source;
    /**
     * 发布时间
     */
    private String publish_time;
    /**
     * 是否新资讯 "1"-是
     */
    private String is_new;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    public String getPublish_time() {
        return publish_time;
    }

    /**
     * The flag is text, so a new item is detected by comparing it with "1"; null or any other
     * value is not the documented "new" value.
     */
    public String getIs_new() {
        return is_new;
    }
}
