/*
 * Assigns three constants the codes 1 to 3, so each code is one more than the constant's ordinal.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 界面类型枚举
 */

public enum FragmentTypeEnum {
    TYPE_MEET("面试邀约", 1),
    TYPE_DELIVERY("投递进展", 2),
    TYPE_BROWSE("谁关注我", 3),
    ;

    private int itemType;

    FragmentTypeEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
