/*
 * Read-only channel tab that also serves as a list header, carrying the header image and its
 * title.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.CharacteristicChannelMultiItemEnum;

/**
 * 特色频道tab（也作为列表头部）
 */
public class CharacteristicChannelTabEntity implements MultiItemEntity {
    /**
     * 频道ID
     */
    private String id;
    /**
     * 频道名称
     */
    private String title;
    /**
     * 头部图片
     */
    private String headerimg;
    /**
     * 头部图片标题
     */
    private String imgtitle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public String getImgtitle() {
        return imgtitle;
    }

    /**
     * Always TYPE_HEAD from CharacteristicChannelMultiItemEnum, so a multi-type adapter treats
     * every instance as a header row.
     */
    @Override
    public int getItemType() {
        return CharacteristicChannelMultiItemEnum.TYPE_HEAD.getItemType();
    }
}
