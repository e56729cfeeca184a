/*
 * Header row for search suggestions that shows a keyword and its result count.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 搜索联想结果数头部
 */
public class SearchCountHeadMultiItemEntity implements MultiItemEntity {
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 结果数
     */
    private String count;
    /**
     * 类型 SearchHistoryMultiItemEnum
     */
    private int itemType;

    /**
     * The caller passes the item type, so one class can head different suggestion groups; the
     * count stays a string.
     */
    public SearchCountHeadMultiItemEntity(String keyword, String count, int itemType) {
        this.keyword = keyword;
        this.count = count;
        this.itemType = itemType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
