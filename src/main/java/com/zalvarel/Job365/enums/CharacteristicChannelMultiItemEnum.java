/*
 * Declares a one-constant enum whose only constant carries the int code 1.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 特色频道多类型枚举
 */

public enum CharacteristicChannelMultiItemEnum {
    TYPE_HEAD("头部", 1),
    ;

    private int itemType;

    CharacteristicChannelMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns 1 for TYPE_HEAD, the only constant.
     */
    public int getItemType() {
        return itemType;
    }
}
