/*
 * Maps four constants to the codes 0 to 3 in declaration order, and getItemType returns, for
 * example, 3 for TYPE_JOB_HEAD.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 合普多类型枚举
 */

public enum HePuMultiItemEnum {
    TYPE_BANNER("轮播图", 0),
    TYPE_NEW_RECRUIT("最新招聘", 1),
    TYPE_ENTERPRISE("企业", 2),
    TYPE_JOB_HEAD("岗位头部", 3),
    ;

    private int itemType;

    HePuMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
