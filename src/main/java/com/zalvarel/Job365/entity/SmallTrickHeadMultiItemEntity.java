/*
 * Header row of a 小抓 group in a mixed list: a title plus an item type given at construction, both
 * fixed afterwards.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 小抓分组头部
 */
public class SmallTrickHeadMultiItemEntity implements MultiItemEntity {
    /**
     * 标题
     */
    private String title;
    /**
     * 类型 SmallTrickGroupMultiItemEnum
     */
    private int itemType;

    /**
     * itemType should be a value from SmallTrickGroupMultiItemEnum so the adapter can map it to a
     * layout.
     */
    public SmallTrickHeadMultiItemEntity(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
