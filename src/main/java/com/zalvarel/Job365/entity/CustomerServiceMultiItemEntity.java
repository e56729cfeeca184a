/*
 * Data-free row whose item type is always TYPE_ITEM_SERVICE from ContactServiceMultiItemEnum.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.ContactServiceMultiItemEnum;

/**
 * 客服列表item
 */
public class CustomerServiceMultiItemEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return ContactServiceMultiItemEnum.TYPE_ITEM_SERVICE.getItemType();
    }
}
