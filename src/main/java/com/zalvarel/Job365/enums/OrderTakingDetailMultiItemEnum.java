/*
 * Assigns five constants the codes 0 to 4 in declaration order, and getItemType returns, for
 * example, 1 for TYPE_CONTENT_TITLE and 4 for TYPE_CASE.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 接单详情多类型枚举
 */

public enum OrderTakingDetailMultiItemEnum {
    TYPE_HEAD("头部", 0),
    TYPE_CONTENT_TITLE("内容标题", 1),
    TYPE_CONTENT("内容", 2),
    TYPE_CASE_TITLE("案例标题", 3),
    TYPE_CASE("案例", 4),
    ;

    private int itemType;

    OrderTakingDetailMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
