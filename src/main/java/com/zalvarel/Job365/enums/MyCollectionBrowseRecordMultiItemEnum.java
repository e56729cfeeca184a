/*
 * Maps three constants to the codes 0, 1 and 2 in declaration order, and getItemType returns 2 for
 * TYPE_CHAT.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 我的收藏多类型枚举
 */

public enum MyCollectionBrowseRecordMultiItemEnum {
    TYPE_JOB("职位", 0),
    TYPE_COMPANY("公司", 1),
    TYPE_CHAT("沟通过的职位", 2),
    ;

    private int itemType;

    MyCollectionBrowseRecordMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
