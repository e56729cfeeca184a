/*
 * Declares a single constant, TYPE_ITEM, whose code 1 is returned by getItemType.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 接单多类型枚举
 */

public enum OrderTakingMultiItemEnum {
    TYPE_ITEM("item", 1),
    ;

    private int itemType;

    OrderTakingMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
