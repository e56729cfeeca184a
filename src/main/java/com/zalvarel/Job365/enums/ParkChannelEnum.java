/*
 * Maps two constants to int codes that are read through getItemType.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 园区频道多类型枚举
 */

public enum ParkChannelEnum {
    /**
     * Declared first but coded 1, so here ordinal() and the code differ, and the code must be read
     * through getItemType.
     */
    TYPE_HEAD_PICTURE("园区频道头部图片", 1),
    TYPE_ITEM("园区频道item", 0),
    ;

    private int itemType;

    ParkChannelEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
