/*
 * Home-page news row for a multi-type list, carrying id, title and the is_new flag as a string, so
 * checks must compare text rather than a number.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;

/**
 * 首页职场资讯
 */
public class HomeInformationMultiItemEntity implements MultiItemEntity {
    /**
     * 资讯ID
     */
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 是否新资讯 "1"-是
     */
    private String is_new;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_new() {
        return is_new;
    }

    @Override
    public int getItemType() {
        // Constant type taken from the home enum, so every instance selects the same adapter
        // layout whatever its content.
        return HomeMultiItemEnum.TYPE_INFORMATION.getItemType();
    }
}
