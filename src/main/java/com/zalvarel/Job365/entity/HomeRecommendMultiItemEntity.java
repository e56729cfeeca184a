/*
 * Home-page recommendation row: a style string and a list of link-jump entries, reported to the
 * multi-type adapter under one fixed home type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;

import java.util.List;

/**
 * 首页推荐
 */
public class HomeRecommendMultiItemEntity implements MultiItemEntity {
    /**
     * 样式 1/2/3
     */
    private String style;
    /**
     * 推荐内容
     */
    private List<LinkJumpEntity> content;

    public String getStyle() {
        return style;
    }

    /**
     * Returns the stored list itself, which is null if never filled, so callers should check it
     * before iterating.
     */
    public List<LinkJumpEntity> getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_RECOMMEND.getItemType();
    }
}
