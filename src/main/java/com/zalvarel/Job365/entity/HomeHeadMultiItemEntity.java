/*
 * Abstract section header that holds only a title. Each subclass supplies getItemType, so one
 * header base serves several list row types.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页分组头部（标题），类型由子类决定
 */
public abstract class HomeHeadMultiItemEntity implements MultiItemEntity {
    /**
     * 标题
     */
    private String title;

    public HomeHeadMultiItemEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
