/*
 * Reports a fixed item type, the value of TYPE_DEFAULT, to multi-type list adapters.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public  class BaseMultiItemEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return BaseMultiItemEnum.TYPE_DEFAULT.getItemType();
    }
}
