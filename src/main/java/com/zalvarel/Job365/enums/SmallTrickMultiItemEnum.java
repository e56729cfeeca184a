/*
 * Gives five constants the codes 1 to 5 in declaration order, so each is its ordinal plus one, and
 * getItemType returns 3 for TYPE_GROUP.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 小技巧多类型枚举
 */

public enum SmallTrickMultiItemEnum {
    TYPE_NEWS_HEAD("以下为新信息", 1),
    TYPE_TIME("时间", 2),
    TYPE_GROUP("item组", 3),
    TYPE_IMAGE_TEXT("图文item", 4),
    TYPE_TEXT("文本item", 5),
    ;

    private int itemType;

    SmallTrickMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
