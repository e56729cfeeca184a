/*
 * One entry on a resume-preview timeline for work, education or a certificate. Its time, title and
 * body text are fixed at construction and passed in that order.
 */
package com.zalvarel.Job365.entity;

/**
 * 时间轴（简历预览中的工作、教育、证书）
 */
public class TimeAxisEntity {
    /**
     * 时间
     */
    private String time;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;

    public TimeAxisEntity(String time, String title, String content) {
        this.time = time;
        this.title = title;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
