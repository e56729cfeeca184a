/*
 * Data-free list row whose only content is the row type given to the constructor; there is no
 * setter, so the type never changes.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ContactServiceMultiItemEntity implements MultiItemEntity {
    private int itemType;//多类型item

    public ContactServiceMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
