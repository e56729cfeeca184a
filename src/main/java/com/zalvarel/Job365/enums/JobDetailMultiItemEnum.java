/*
 * Maps six constants to the codes 10 through 15 rather than from 0, so each code is the ordinal
 * plus ten, for example 15 for TYPE_REMINDER at ordinal 5.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 岗位详情多类型枚举
 */

public enum JobDetailMultiItemEnum {
    TYPE_JOB_TITLE("职位详情标题", 10),
    TYPE_JOB("职位详情信息", 11),
    TYPE_AD("广告", 12),
    TYPE_SIMILAR_HEAD("其他相似职位头部", 13),
    TYPE_SIMILAR("其他相似职位", 14),
    TYPE_REMINDER("温馨提示", 15),
    ;

    private int itemType;

    JobDetailMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
