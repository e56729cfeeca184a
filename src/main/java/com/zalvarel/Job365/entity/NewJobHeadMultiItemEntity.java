/*
 * A fieldless list row whose getItemType always returns HePuMultiItemEnum.TYPE_JOB_HEAD, so every
 * instance has the same row type.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HePuMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 头部Item
 */
public class NewJobHeadMultiItemEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return HePuMultiItemEnum.TYPE_JOB_HEAD.getItemType();
    }
}
