/*
 * Search history list entry whose type depends on the constructor used. One constructor takes any
 * item type and leaves name null and searchType 0; the other builds a history row.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.SearchHistoryMultiItemEnum;

/**
 * 搜索历史
 */
public class SearchHistoryMultiItemEntity implements MultiItemEntity {
    /**
     * 类型 SearchHistoryMultiItemEnum
     */
    private int itemType;
    /**
     * 关键字
     */
    private String name;
    /**
     * 搜索类型
     */
    private int searchType;

    public SearchHistoryMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Always sets the history type, so a row made this way cannot carry another type; searchType
     * records which kind of search the keyword belongs to.
     */
    public SearchHistoryMultiItemEntity(String name, int searchType) {
        this.itemType = SearchHistoryMultiItemEnum.TYPE_HISTORY.getItemType();
        this.name = name;
        this.searchType = searchType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public int getSearchType() {
        return searchType;
    }
}
