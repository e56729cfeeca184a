/*
 * Feedback type with an id and a name that can be marked selected; select starts false and is the
 * only field with a setter.
 */
package com.zalvarel.Job365.entity;

/**
 * 反馈类型
 */
public class FeedBackTypesEntity {
    /**
     * 类型ID
     */
    private String id;
    /**
     * 类型名称
     */
    private String type_name;
    /**
     * 是否选中
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
