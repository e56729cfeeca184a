/*
 * Pairs two constants with the codes 0 and 1, and getItemType returns 0 for TYPE_TITLE and 1 for
 * TYPE_ITEM.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 热门技巧多类型枚举
 */

public enum HotTrickMultiItemEnum {
    TYPE_TITLE("标题", 0),
    TYPE_ITEM("内容", 1),
    ;

    private int itemType;

    HotTrickMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
