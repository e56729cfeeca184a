/*
 * A row with no data of its own. It only reports TYPE_NEWS_HEAD, so the adapter can give it the
 * large-image news layout.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.SmallTrickMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 新闻（有一张大图）
 */
public class SmallTrickNewsHeadMultiItemEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return SmallTrickMultiItemEnum.TYPE_NEWS_HEAD.getItemType();
    }
}
