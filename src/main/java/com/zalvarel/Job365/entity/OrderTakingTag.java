/*
 * One order-taking list tab with an id, a display name and a keyword string, all read-only.
 */
package com.zalvarel.Job365.entity;

/**
 * 接单列表tab
 */
public class OrderTakingTag {
    /**
     * tab ID
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 关键字
     */
    private String keyword;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }
}
