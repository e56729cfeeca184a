/*
 * A time row in the 小抓 feed. It holds only a time string and always reports the time item type
 * from SmallTrickMultiItemEnum, so the adapter gives it the time layout.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.SmallTrickMultiItemEnum;

/**
 * 小抓时间
 */
public class SmallTrickTimeMultiItemEntity implements MultiItemEntity {
    /**
     * 时间
     */
    private String time;

    public SmallTrickTimeMultiItemEntity(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return SmallTrickMultiItemEnum.TYPE_TIME.getItemType();
    }

    public String getTime() {
        return time;
    }
}
