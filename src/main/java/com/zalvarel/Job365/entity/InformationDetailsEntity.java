/*
 * Read-only news detail record with title, category text, publish time and source as display
 * strings, plus the body.
 */
package com.zalvarel.Job365.entity;

/**
 * 资讯详情
 */
public class InformationDetailsEntity {
    /**
     * 标题
     */
    private String title;
    /**
     * 分类
     */
    private String type_text;
    /**
     * 发布时间
     */
    private String publish_time;
    /**
     * 来源
     */
    private String source;
    /**
     * 内容（HTML）
     */
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getType_text() {
        return type_text;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getSource() {
        return source;
    }

    /**
     * The body is markup, so rendering it as plain text would show the tags.
     */
    public String getDesc() {
        return desc;
    }
}
