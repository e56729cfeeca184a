/*
 * Pairs a display name with an ID for a dropdown option; both are fixed at construction.
 */
package com.zalvarel.Job365.entity;

/**
 * 下拉选项（名称+ID）
 */
public class SpinnerEntity {
    /**
     * 名称
     */
    private String name;
    /**
     * ID
     */
    private String id;

    /**
     * Argument order is name first, then id.
     */
    public SpinnerEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
