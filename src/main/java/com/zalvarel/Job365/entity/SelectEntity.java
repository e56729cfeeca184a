/*
 * Holds one option of a single-choice popup: a title fixed at construction and a selected flag
 * that starts false.
 */
package com.zalvarel.Job365.entity;

/**
 * 单选弹窗选项
 */
public class SelectEntity {
    /**
     * 名称
     */
    private String title;
    /**
     * 是否选中
     */
    private boolean selected;

    public SelectEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the flag can change, so keeping just one option selected is left to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
