/*
 * A row of a single-choice list that can be a header, an item or a footer. The rows are told apart
 * by itemType, which the list adapter reads through MultiItemEntity to pick a layout.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 单选列表item（头部、item、尾部）
 */
public class SingleSelectionMultiItemEntity implements MultiItemEntity {
    /**
     * 类型 SingleSelectionMultiItemEnum
     */
    private int itemType;
    /**
     * ID
     */
    private String id;
    /**
     * 名称
     */
    private String title;
    /**
     * 是否选中
     */
    private boolean select;

    public SingleSelectionMultiItemEntity(int itemType, String id, String title) {
        this.itemType = itemType;
        this.id = id;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * itemType can change after construction, so the same row can switch between header, item and
     * footer.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * select starts false; keeping only one row selected is left to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
