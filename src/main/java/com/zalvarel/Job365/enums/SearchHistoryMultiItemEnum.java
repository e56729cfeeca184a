/*
 * Maps six constants to the codes 0 through 5 in declaration order, with each head constant coded
 * one below the item after it, for example TYPE_HEAD_COMPANY 4 and TYPE_ITEM_COMPANY 5.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 搜索历史多类型枚举
 */

public enum SearchHistoryMultiItemEnum {
    TYPE_HISTORY_HEAD("搜索历史头部", 0),
    TYPE_HISTORY("搜索历史", 1),
    TYPE_HEAD_JOB("职位结果数", 2),
    TYPE_ITEM_JOB("职位item", 3),
    TYPE_HEAD_COMPANY("企业结果数", 4),
    TYPE_ITEM_COMPANY("企业item", 5),
    ;

    private int itemType;

    SearchHistoryMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
