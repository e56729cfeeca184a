/*
 * Assigns five constants the codes 0 to 4 in declaration order, and getItemType returns the code
 * fixed at declaration, for example 4 for TYPE_ITEM.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 招聘会详情多类型枚举
 */

public enum JobFairDetailMultiItemEnum {
    TYPE_POSTER_IMG("海报图", 0),
    TYPE_TIME_ADDRESS("时间地点", 1),
    TYPE_REAL_SCENE_IMG("会场实景", 2),
    TYPE_JOIN_INFO("参加的信息", 3),
    TYPE_ITEM("招聘会item", 4),
    ;

    private int itemType;

    JobFairDetailMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
