/*
 * Desired job class used as a home-page tab. The constructor sets only type and name, such as type
 * all or favorite, and leaves id, level and s_class_id null. No field has a setter.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 期望职位（首页职位tab）
 */
public class ExpectJobClassEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 职位类别ID
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 类型 all-全部 favorite-推荐
     */
    private String type;
    /**
     * 级别
     */
    private String level;
    /**
     * 二级类别ID
     */
    private String s_class_id;

    public ExpectJobClassEntity(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getS_class_id() {
        return s_class_id;
    }
}
