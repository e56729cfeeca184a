/*
 * Maps seven constants to the int codes 0 through 6 in declaration order, so each code equals the
 * constant's ordinal.
 */
package com.zalvarel.Job365.enums;

/**
 * function: 搜索历史多类型枚举
 */

public enum ContactSearchHistoryMultiItemEnum {
    TYPE_HISTORY_HEAD("搜索历史头部", 0),
    TYPE_HISTORY("搜索历史", 1),
    TYPE_FRIENDS_HEAD("搜索好友头部", 2),
    TYPE_FRIENDS("搜索好友", 3),
    TYPE_SEARCH_CHAT_RECORD_HEAD("搜索聊天记录头部", 4),
    TYPE_SEARCH_CHAT_RECORD("搜索聊天记录", 5),
    TYPE_CHAT_RECORD("聊天记录", 6),
    ;

    private int itemType;

    ContactSearchHistoryMultiItemEnum(String des, int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the code fixed in the constant's declaration, for example 6 for TYPE_CHAT_RECORD.
     */
    public int getItemType() {
        return itemType;
    }
}
