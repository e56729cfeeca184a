/*
 * Strength label whose name is fixed at construction; its selection flag starts false and only
 * setSelect changes it.
 */
package com.zalvarel.Job365.entity;

/**
 * 自身优势标签
 */
public class AdvantageLabelEntity {
    /**
     * 名称
     */
    private String name;
    /**
     * 是否选中
     */
    private boolean select;

    public AdvantageLabelEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
