/*
 * Gives each news item kind an integer item type read through getItemType.
 */
package com.zalvarel.Job365.im.uikit.business.recent;

public enum NewsMultiItemEnum  {

    /** 样式统一的消息 */
    TYPE_NEWS("样式统一的消息", 0),
    /** IM消息 */
    TYPE_IM("IM消息", 123),
    ;

    /** 条目类型 */
    private int itemType;

    /**
     * The title is discarded; only code is kept as the item type.
     */
    NewsMultiItemEnum(String title, int code) {
        this.itemType = code;
    }

    public int getItemType() {
        return itemType;
    }
}
