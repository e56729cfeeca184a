/*
 * Gives five constants the codes 0 to 4 in declaration order, and getItemType returns the code
 * fixed in each constant's declaration.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 联系客服（电话）多类型枚举
 */

public enum ContactServiceMultiItemEnum {

    TYPE_HEAD("头部", 0),
    TYPE_ITEM_SERVICE("客服列表", 1),
    TYPE_HOT_LINE("服务热线", 2),
    TYPE_PHONE("手机号码", 3),
    TYPE_FOOT("尾部", 4),
    ;

    private int itemType;

    ContactServiceMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
