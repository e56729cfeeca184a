/*
 * Gives two constants the codes 1 and 2, one above their ordinals, and getItemType returns 2 for
 * TYPE_ADD.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 图片宫格多类型枚举
 */

public enum PictureGridMultiItemEnum {
    TYPE_PICTURE("图片", 1),
    TYPE_ADD("添加按钮", 2),
    ;

    private int itemType;

    PictureGridMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
