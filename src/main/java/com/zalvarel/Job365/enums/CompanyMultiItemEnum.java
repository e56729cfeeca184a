/*
 * Declares a one-constant enum: TYPE_ITEM carries the int code 1, which getItemType returns.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 企业多类型枚举
 */

public enum CompanyMultiItemEnum {

    TYPE_ITEM("item", 1),
    ;

    private int itemType;

    CompanyMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
