/*
 * Gives four constants the codes 0 to 3 in declaration order, each read through getItemType, for
 * example 3 for TYPE_ITEM_VERTICAL.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 职位筛选多类型枚举
 */

public enum JobFilterMultiItemEnum {
    TYPE_HEAD("头部",0),
    TYPE_ITEM_HORIZONTAL("栏目横向",1),
    TYPE_ITEM_HORIZONTAL2("栏目横向2列",2),
    TYPE_ITEM_VERTICAL("栏目纵向",3),
    ;

    private int itemType;

    JobFilterMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
