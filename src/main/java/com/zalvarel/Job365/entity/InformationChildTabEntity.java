/*
 * One news subcategory with its id, its name and the id of its parent category, which ties it to
 * that parent; all three are strings.
 */
package com.zalvarel.Job365.entity;

/**
 * 资讯子分类
 */
public class InformationChildTabEntity {
    /**
     * 子分类ID
     */
    private String id;
    /**
     * 子分类名称
     */
    private String name;
    /**
     * 父分类ID
     */
    private String parentid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentid() {
        return parentid;
    }
}
