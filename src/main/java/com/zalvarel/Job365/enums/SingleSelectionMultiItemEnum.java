/*
 * Assigns three constants the codes 0, 1 and 2 in declaration order, and getItemType returns 2 for
 * TYPE_FOOT.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 单选多类型枚举
 */

public enum SingleSelectionMultiItemEnum {
    TYPE_HEAD("头部", 0),
    TYPE_ITEM("item", 1),
    TYPE_FOOT("尾部", 2),
    ;

    private int itemType;

    SingleSelectionMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
