/*
 * List item that carries only a view type chosen by the caller, for rows such as titles or hints
 * that need no data.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 只有类型的item（标题、提示等）
 */
public class CommonMultiItemEntity implements MultiItemEntity {
    /**
     * 类型
     */
    private int itemType;

    public CommonMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
