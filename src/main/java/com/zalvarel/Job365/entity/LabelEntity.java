/*
 * Read-only resume label record with name, description, type code, tag text and button text.
 */
package com.zalvarel.Job365.entity;

/**
 * 简历标签
 */
public class LabelEntity {
    /**
     * 名称
     */
    private String name;
    /**
     * 描述
     */
    private String desc;
    /**
     * 类型 1-去首页职位 2-简历预览
     */
    private String type;
    /**
     * 标签文字
     */
    private String tag_text;
    /**
     * 按钮文字
     */
    private String button_text;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Type is a string code, "1" or "2", so compare it as text rather than parsing it.
     */
    public String getType() {
        return type;
    }

    public String getTag_text() {
        return tag_text;
    }

    public String getButton_text() {
        return button_text;
    }
}
