/*
 * Row in the contact search history list.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.ContactSearchHistoryMultiItemEnum;

/**
 * 联系人搜索历史
 */
public class ContactSearchHistoryMultiItemEntity implements MultiItemEntity {
    /**
     * 类型 ContactSearchHistoryMultiItemEnum
     */
    private int itemType;
    /**
     * 关键字
     */
    private String name;

    /**
     * Makes a row of the given type with a null keyword.
     */
    public ContactSearchHistoryMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Always makes a TYPE_HISTORY row that holds the given keyword.
     */
    public ContactSearchHistoryMultiItemEntity(String name) {
        this.itemType = ContactSearchHistoryMultiItemEnum.TYPE_HISTORY.getItemType();
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }
}
