/*
 * Maps six constants to the codes 1 to 6, and because declaration order matches code order, each
 * code is the ordinal plus one, for example 6 for TYPE_END_COMPANY.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 小技巧组多类型枚举
 */

public enum SmallTrickGroupMultiItemEnum {
    TYPE_HEAD_JOB("组头部职位", 1),
    TYPE_HEAD_COMPANY("组头部企业", 2),
    TYPE_MIDDLE_JOB("组中间职位", 3),
    TYPE_END_JOB("组尾部职位", 4),
    TYPE_MIDDLE_COMPANY("组中间企业", 5),
    TYPE_END_COMPANY("组尾部企业", 6),
    ;

    private int itemType;

    SmallTrickGroupMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
